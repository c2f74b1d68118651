package com.cytavel.orderlibrary.riding;

import android.content.Context;

import com.cytavel.common.sp.SPHandle;

/**
 * The running ride, kept in the preferences file "sp_riding".
 */
public class RidingManager {

    private static final RidingManager INSTANCE = new RidingManager();

    public static RidingManager getInstance() {
        return INSTANCE;
    }

    /**
     * The running ride's order key (its ride id, key "ride_id"); empty when there is no ride.
     */
    public String getAccessToken(Context context) {
        return SPHandle.getInstance(context, "sp_riding").getString("ride_id", "");
    }
}
