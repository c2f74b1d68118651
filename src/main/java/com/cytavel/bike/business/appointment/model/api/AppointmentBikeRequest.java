/*
 * Request tied to the key "user.ride.reserve" that carries a bike number and a latitude/longitude
 * pair, and declares AppointmentBikeResult as its typed payload.
 */
package com.cytavel.bike.business.appointment.model.api;

import com.cytavel.bike.business.appointment.model.entity.AppointmentBikeResult;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * chain = true makes the Lombok setters return this, so all three fields can be set in one
 * expression.
 */
@Accessors(chain = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class AppointmentBikeRequest extends MustLoginApiRequest<AppointmentBikeResult> {

    private String bikeNo;
    private double lat;
    private double lng;

    public AppointmentBikeRequest() {
        super("user.ride.reserve");
    }

    @Override
    public Class<AppointmentBikeResult> getDataClazz() {
        return AppointmentBikeResult.class;
    }
}
