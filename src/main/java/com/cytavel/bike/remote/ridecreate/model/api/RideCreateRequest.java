/*
 * Carries the parameters for the login-required ride-creation call. Lombok generates chained
 * setters and an equality check that includes the parent's fields, and Jackson ignores unknown
 * JSON properties when reading it.
 */
package com.cytavel.bike.remote.ridecreate.model.api;

import com.cytavel.bike.remote.ridecreate.model.entity.RideCreateResult;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class RideCreateRequest extends MustLoginApiRequest<RideCreateResult> {
    private int model;
    private double lat;
    private double lng;
    private String bikeNo;
    private int force;
    private String systemCode;

    public RideCreateRequest() {
        // Fixes the command name for every instance, so callers only need to set the fields.
        super("user.ride.create");
    }

    /**
     * Tells the base request which type to bind the reply to, keeping it in step with the generic
     * parameter.
     */
    public Class<RideCreateResult> getDataClazz() {
        return RideCreateResult.class;
    }
}
