/*
 * One history row, kept as a map of the server's fields and read by key elsewhere. getTime unboxes
 * createTime as a Long and returns 0 when the key is absent; the presenter uses it as its paging
 * cursor.
 */
package com.cytavel.bike.business.ridehistory.model.entity;

import com.cytavel.bundlelibrary.cacheloader.CacheData;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
@ToString
public class RideHistoryItem extends HashMap implements CacheData, Serializable {

    public long getTime() {
        return containsKey("createTime") ? (long) get("createTime") : 0;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Path implements Serializable {
        private double lat;
        private double lng;

    }
}
