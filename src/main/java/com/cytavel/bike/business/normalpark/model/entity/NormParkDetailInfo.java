/*
 * Response body for one park's detail. Jackson skips unknown fields, and Lombok generates the
 * getters that the presenter reads in bindDetail.
 */
package com.cytavel.bike.business.normalpark.model.entity;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class NormParkDetailInfo {
    private String address;
    private String name;
    private String reward;
    private String thumbnail;
    private ArrayList<String> images;
    private String activityLink;
}
