/*
 * Request body for reporting a bike violation as a login-required API call, carrying city and area
 * codes, fault text and type, a photo value and coordinates; Lombok adds chained setters and
 * superclass-aware equality.
 */
package com.cytavel.bike.business.report.qrcodebreak.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class ViolationReportRequest extends MustLoginApiRequest<Object> {

    private String cityCode;
    private String adCode;
    private String faultDesc;
    private String faultType;
    private String photo;
    private double lat;
    private double lng;

    public ViolationReportRequest() {
        // Every instance passes this fixed command name to MustLoginApiRequest.
        super("user.fault.violation");
    }
}
