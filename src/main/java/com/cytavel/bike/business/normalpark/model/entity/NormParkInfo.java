/*
 * One entry of the reward-park list, holding position, icons, radius, tip and a type, with two
 * type constants declared alongside.
 */
package com.cytavel.bike.business.normalpark.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class NormParkInfo {

    public static final int PARK_TYPE_1 = 1;

    public static final int PARK_TYPE_2 = 2;

    // 停车点纬度
    private String lat;
    // 停车点经度
    private String lng;
    private String parkGuid;
    private String parkIcon;
    private String parkIconPlus;
    /**
     * The radius is a double, while the coordinates arrive as strings.
     */
    private double parkRadius;
    private String parkTip;
    private int parkType;

}
