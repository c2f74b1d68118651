/*
 * Request tied to the key "user.ride.bikeAlias" that holds a value in the field number and expects
 * a plain String as its payload.
 */
package com.cytavel.bike.business.appointment.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@Data
public class GetBikeAliasRequest extends MustLoginApiRequest<String> {

    private String number;

    public GetBikeAliasRequest() {
        super("user.ride.bikeAlias");
    }

    @Override
    public Class<String> getDataClazz() {
        return String.class;
    }
}
