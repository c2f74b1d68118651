/*
 * Carries the service-area response: coverage areas, an edge warning message, a distance, two
 * penalty values and a flag saying whether the bike may be returned.
 */
package com.cytavel.bike.business.servicearea.model.entity;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ServiceAreaInfo {

    public static final int TYPE_CAN_SEND_BACK = 1; // 可以还车
    public static final int TYPE_CAN_NOT_SEND_BACK = 0; // 不可以还车

    /**
     * serviceArea : array备注：可运营区域
     * edgeServiceMsg : string备注：位于运营区域边缘时的提示信息
     * outOfSaPenalty : int备注：出运营区域惩罚
     * sendBack : int备注：可否还车
     */

    private ArrayList<CoverageRange> serviceArea;
    private String edgeServiceMsg;
    private int distance;
    private int outOfSaPenalty;
    private int outSidePenalty;
    private int sendBack;

    /**
     * 是否可以还车
     *
     * @return boolean
     */
    public boolean isSendback() {
        // True only when sendBack is 1; a value of 0, or any other such as 2, gives false.
        return sendBack == TYPE_CAN_SEND_BACK;
    }

}
