package com.cytavel.storage.db.table;

import android.content.Context;

/**
 * The kept pages of the ride history.
 */
public class RideHistoryTable extends CacheTable {

    public RideHistoryTable(Context context) {
        // Stored in ride_history.db, in a table of the same name.
        super(context, "ride_history");
    }
}
