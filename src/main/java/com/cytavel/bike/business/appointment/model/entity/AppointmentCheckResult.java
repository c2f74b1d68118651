/*
 * Check-result data with bike number, leftTime, BigDecimal longitude and latitude, and an icon
 * type; unknown JSON fields are skipped on reading.
 */
package com.cytavel.bike.business.appointment.model.entity;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * desc :预约信息校验结果实体
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointmentCheckResult {

    private String bikeNo;
    private long leftTime;

    private BigDecimal lng;
    private BigDecimal lat;
    private String iconType;
}
