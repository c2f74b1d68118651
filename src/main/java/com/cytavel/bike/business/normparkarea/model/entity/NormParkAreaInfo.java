/*
 * Response data for nearby forbidden areas: a single list of coverage ranges, with unknown JSON
 * fields ignored when parsing.
 */
package com.cytavel.bike.business.normparkarea.model.entity;

import com.cytavel.bike.business.servicearea.model.entity.CoverageRange;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class NormParkAreaInfo {
    private ArrayList<CoverageRange> forbiddenAreas;
}
