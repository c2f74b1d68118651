/*
 * Holds a city's forbidden-zone fine settings parsed from JSON, ignoring unknown fields.
 */
package com.cytavel.bike.business.forbiddenparkarea.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class CityForbiddenInfo {

    public static final int TYPE_IN_FORBIDDEN_FINE_AUTO = 0;
    public static final int TYPE_IN_FORBIDDEN_FINE_MANUAL_REVIEW = 1;

    /**
     * 禁停区罚款金额
     */
    private double finePrice;

    /**
     * 禁停区罚款功能开关
     */
    private Boolean isEnabled;

    /**
     * fineType defaults to 0, which equals TYPE_IN_FORBIDDEN_FINE_AUTO when the JSON omits it.
     */
    private int fineType;
}
