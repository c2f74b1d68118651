/*
 * Data holder for one nearby park: an identifier, an address, BigDecimal coordinates, a picture
 * string and two description strings. Lombok generates accessors, equals, hashCode and toString,
 * and Jackson ignores unknown JSON properties when parsing.
 */
package com.cytavel.bike.business.nearpark.model.entity;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@ToString
public class NearParkInfo {

    private String parkingGuid;

    private String address;

    private BigDecimal lat;

    private BigDecimal lng;

    private String pic;

    private String desc1;

    private String desc2;

    /**
     * Lombok's generated equals calls this, so any NearParkInfo instance counts as comparable.
     */
    public boolean canEqual(Object other) {
        return other instanceof NearParkInfo;
    }

}
