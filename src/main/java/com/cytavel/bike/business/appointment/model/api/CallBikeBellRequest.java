/*
 * Request tied to the key "user.ride.bell" that holds a bike number plus latitude and longitude,
 * with an untyped Object payload.
 */
package com.cytavel.bike.business.appointment.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CallBikeBellRequest extends MustLoginApiRequest<Object> {

    private String bikeNo;
    private double lat;
    private double lng;

    public CallBikeBellRequest() {
        super("user.ride.bell");
    }
}
