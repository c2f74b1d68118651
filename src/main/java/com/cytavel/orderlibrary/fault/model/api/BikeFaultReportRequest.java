package com.cytavel.orderlibrary.fault.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * A fault report about a bike; faultType is a FaultReportIssue as JSON. The answer is 0, or 511
 * when this user has already reported the bike.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class BikeFaultReportRequest extends MustLoginApiRequest<Integer> {

    private String bikeNo;
    private String faultDesc;
    private String faultType;
    private String rideId;
    private double lat;
    private double lng;
    private String photo;
    private boolean needRefund;
    /**
     * bikePickType and schedule are sent only in bike reports, not in e-bike reports.
     */
    private int bikePickType;
    private int schedule;

    /**
     * The server command for bike reports; e-bike reports use their own command.
     */
    public BikeFaultReportRequest() {
        super("user.fault.report");
    }

    /**
     * The answer's data is read as an Integer.
     */
    @Override
    public Class<Integer> getDataClazz() {
        return Integer.class;
    }
}
