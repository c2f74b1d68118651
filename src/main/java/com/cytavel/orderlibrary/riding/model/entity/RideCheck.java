package com.cytavel.orderlibrary.riding.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.math.BigDecimal;

import lombok.Data;

/**
 * The user's current ride order: status 0 riding, 1 ended but not paid, 3 invalid; times in
 * minutes unless named in seconds; orderType 2 is a red-packet ride.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideCheck {

    private int status;
    private String orderGuid;
    private String bikeNo;
    private long createTime;
    private boolean hasOverdue;
    /**
     * Two units of the same ride length: minutes here, seconds in the next field.
     */
    private int rideTime;
    private int rideTimeInSeconds;
    private int criticalTime;
    private int discountType;
    /**
     * A BigDecimal, so the ride cost keeps its exact decimal digits from the JSON.
     */
    private BigDecimal rideConst;
    private String freeRideTime;
    private String insuranceText;
    private String insuranceUrl;
    private int orderType;
    private double startLat;
    private double startLng;
}
