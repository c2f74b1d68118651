package com.cytavel.orderlibrary.riding.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Reports a ride order that has ended (its location reporting stopped); no data comes back.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class RideReportRequest extends MustLoginApiRequest<Object> {

    /**
     * Lombok's chained accessors make setOrderGuid return this request, so it can be built and
     * sent in one expression.
     */
    private String orderGuid;

    public RideReportRequest() {
        super("user.ride.report");
    }
}
