package com.cytavel.orderlibrary.riding;

import android.content.Context;

/**
 * Tells the app of the ride the host's order check found unfinished: it is the running ride
 * (RidingManager), so the screens that ask for it, e.g. customer service, see it.
 */
public class RideStatusReporter {

    private static final RideStatusReporter INSTANCE = new RideStatusReporter();

    public static RideStatusReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The order guid becomes the ride id. The red packet count resets only when it differs from
     * the stored ride.
     */
    public void start(Context context, String orderGuid, long createTime) {
        RidingManager.getInstance().startRiding(context, orderGuid, createTime);
    }
}
