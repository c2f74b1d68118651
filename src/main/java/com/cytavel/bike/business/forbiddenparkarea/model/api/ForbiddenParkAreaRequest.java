/*
 * Defines the request for the nearby forbidden-park-area call. It carries a position and city and
 * area codes, all set through chained setters, and its results are typed as ForbiddenParkAreaInfo.
 */
package com.cytavel.bike.business.forbiddenparkarea.model.api;

import com.cytavel.bike.business.forbiddenparkarea.model.entity.ForbiddenParkAreaInfo;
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
public class ForbiddenParkAreaRequest extends MustLoginApiRequest<ForbiddenParkAreaInfo> {

    /**
     * lat and lng are primitives, so an unset position stays 0.0 rather than null.
     */
    private double lat;
    private double lng;
    private String cityCode;
    private String adCode;

    public ForbiddenParkAreaRequest() {
        super("user.forbiddenParkArea.nearby");
    }

    /**
     * Must stay consistent with the ForbiddenParkAreaInfo type argument given to
     * MustLoginApiRequest.
     */
    @Override
    public Class<ForbiddenParkAreaInfo> getDataClazz() {
        return ForbiddenParkAreaInfo.class;
    }
}
