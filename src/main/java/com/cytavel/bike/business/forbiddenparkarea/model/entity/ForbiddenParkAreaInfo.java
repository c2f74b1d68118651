/*
 * Holds the list of forbidden-park-area coverage ranges returned by the nearby query.
 */
package com.cytavel.bike.business.forbiddenparkarea.model.entity;

import com.cytavel.bike.business.servicearea.model.entity.CoverageRange;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class ForbiddenParkAreaInfo {
    private ArrayList<CoverageRange> forbiddenParkAreas;

    /**
     * Excluded from JSON, so it stays false until it is set in code.
     */
    @JsonIgnore
    private boolean isNearByCurPos;
}
