/*
 * A serializable record of a park reward activity: a flag plus a radius. Jackson ignores unknown
 * fields, and Lombok supplies the accessors.
 */
package com.cytavel.bike.business.normalpark.model.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ParkAwardActive implements Serializable {

    private boolean flag;

    /**
     * 停车区域半径
     */
    private long radius;
}
