package com.cytavel.orderlibrary.riding;

import android.content.Context;

import com.cytavel.common.sp.SPHandle;

/**
 * The running ride, kept in the preferences file "sp_riding", and the count of red packets it has
 * won, kept in "sp_last_riding_count".
 */
public class RidingManager {

    private static final RidingManager INSTANCE = new RidingManager();

    private OnCountChangedListener countListener;

    public static RidingManager getInstance() {
        return INSTANCE;
    }

    /**
     * The running ride's order key (its ride id, key "ride_id"); empty when there is no ride.
     */
    public String getAccessToken(Context context) {
        // Empty both when no ride was stored and after endRiding().
        return SPHandle.getInstance(context, "sp_riding").getString("ride_id", "");
    }

    /**
     * A ride the server created (or the order check found) is the running ride; a new one has won
     * no red packet yet.
     */
    public void startRiding(Context context, String rideId, long createTime) {
        // The stored id is compared before the new one is written; otherwise the ride would always
        // equal itself and the count would never reset. Starting the same ride again keeps its
        // count.
        if (rideId != null && !rideId.equals(getAccessToken(context))) {
            SPHandle.getInstance(context, "sp_last_riding_count").putInt("count", 0);
            if (countListener != null) {
                countListener.onCountChanged(0);
            }
        }
        SPHandle.getInstance(context, "sp_riding").putString("ride_id", rideId);
    }

    /**
     * A ride reported as ended is no longer the running ride.
     */
    public void endRiding(Context context) {
        // Stores empty, so any non-empty id started next resets the count.
        SPHandle.getInstance(context, "sp_riding").putString("ride_id", "");
    }

    /**
     * 0 when nothing is stored.
     */
    public int getCount(Context context) {
        return SPHandle.getInstance(context, "sp_last_riding_count").getInt("count", 0);
    }

    /**
     * Told of each change of the count (one listener, the riding panel's).
     */
    public void setOnCountChangedListener(OnCountChangedListener listener) {
        // A single listener; setting another replaces it. It is told when startRiding() resets the
        // count.
        this.countListener = listener;
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }
}
