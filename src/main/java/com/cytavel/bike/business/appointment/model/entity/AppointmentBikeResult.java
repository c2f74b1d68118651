/*
 * Payload of the reserve request holding leftTime; unknown JSON fields are skipped.
 */
package com.cytavel.bike.business.appointment.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointmentBikeResult {

    private long leftTime;
}
