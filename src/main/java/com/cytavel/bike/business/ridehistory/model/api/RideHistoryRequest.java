/*
 * Describes the ride-history call for the shared cache loader. The name passed to the base
 * constructor identifies the call, and the three class methods tell the loader which table to
 * cache in, which item type to build and which result type to parse. Lombok adds chained setters
 * that return the request, so calls can be strung together as the presenter does.
 */
package com.cytavel.bike.business.ridehistory.model.api;

import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryResult;
import com.cytavel.bundlelibrary.cacheloader.model.api.CacheLoaderApi;
import com.cytavel.storage.db.table.RideHistoryTable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideHistoryRequest extends CacheLoaderApi<RideHistoryItem, RideHistoryTable, RideHistoryResult> {
    private String token;
    private int limit;
    private int direction;
    private long referenceTime;

    public RideHistoryRequest() {
        super("user.ride.history");
    }

    @Override
    public Class<RideHistoryTable> getTableClazz() {
        return RideHistoryTable.class;
    }

    @Override
    public Class<RideHistoryItem> getDataClazz() {
        return RideHistoryItem.class;
    }

    @Override
    public Class<RideHistoryResult> getResultClazz() {
        return RideHistoryResult.class;
    }
}
