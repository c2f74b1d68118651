/*
 * Holds one operating area: a guid, the coverage range and centre point as strings, and the
 * Bluetooth parking spots inside that area.
 */
package com.cytavel.bike.business.servicearea.model.entity;

import com.cytavel.bike.business.blepark.model.entity.BluetoothParks;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CoverageRange {

    /**
     * coverageRange : string备注：运营范围
     * bluetoothPark : array备注：蓝牙停车点
     * centralPoint : string备注：中心点
     */

    private String guid;
    private String coverageRange;
    private ArrayList<BluetoothParks> bluetoothPark;
    private String centralPoint;

}
