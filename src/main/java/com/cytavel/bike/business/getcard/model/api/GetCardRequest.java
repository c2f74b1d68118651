/*
 * Builds the request for the card check on a given bike. It is sent under the action name passed
 * to the superclass, and its responses are typed as GetCardInfo.
 */
package com.cytavel.bike.business.getcard.model.api;

import com.cytavel.bike.business.getcard.model.entity.GetCardInfo;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(
        callSuper = true
)
@JsonIgnoreProperties(
        ignoreUnknown = true
)
@Accessors(
        chain = true
)
public class GetCardRequest extends MustLoginApiRequest<GetCardInfo> {

    /**
     * bikeNo stays null unless it is set; the chained setter returns this request.
     */
    private String bikeNo;

    public GetCardRequest() {
        super("user.collect.card.canGetCard");
    }

    @Override
    public Class<GetCardInfo> getDataClazz() {
        return GetCardInfo.class;
    }
}
