/*
 * Holds the ride-creation reply. Lombok generates the accessors, and Jackson skips unknown JSON
 * properties, so extra server fields don't break parsing.
 */
package com.cytavel.bike.remote.ridecreate.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@Data
public class RideCreateResult {
    private long createTime;
    private String additionalCause;
    private String cause;
    private int causeType;
    private boolean result;
    private String rideId;

    private int energry;
    private int kilometre;
}
