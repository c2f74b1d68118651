/*
 * Request tied to the key "user.ride.cancel" that holds only a bike number; its payload type is
 * Object, and it declares no typed result class.
 */
package com.cytavel.bike.business.appointment.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 取消预约
 */
@Accessors(chain = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class AppointmentCancelRequest extends MustLoginApiRequest<Object> {

    private String bikeNo;

    public AppointmentCancelRequest() {
        super("user.ride.cancel");
    }
}
