/*
 * Parsed response whose orderList holds the rows, which getResult hands to the loader. The list
 * starts empty, so a response without the field yields no rows.
 */
package com.cytavel.bike.business.ridehistory.model.entity;

import com.cytavel.bundlelibrary.cacheloader.model.entity.LoaderResult;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideHistoryResult extends LoaderResult<RideHistoryItem> {
    private List<RideHistoryItem> orderList = new ArrayList<>();

    public List<RideHistoryItem> getResult() {
        return orderList;
    }
}
