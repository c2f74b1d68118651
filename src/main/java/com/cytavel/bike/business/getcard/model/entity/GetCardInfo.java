/*
 * Holds the card-check response fields, activityId and status, skipping unknown JSON keys.
 */
package com.cytavel.bike.business.getcard.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class GetCardInfo {

    private String activityId;

    private boolean status;

}
