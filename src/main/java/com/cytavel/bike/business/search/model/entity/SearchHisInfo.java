/*
 * One place, with name, address and coordinates, used for both history and results; Lombok adds
 * the accessors and unknown JSON fields are ignored.
 */
package com.cytavel.bike.business.search.model.entity;

import java.io.Serializable;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class SearchHisInfo implements Serializable {
    private String name;
    private String address;
    private double lng;
    private double lat;
}
