package com.cytavel.mapbundle.util;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a new one.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when the last accepted tap was less than a second ago.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected taps don't move lastClickTime: taps at 5000, 5600 and 6200 ms give false, true,
        // false.
        if (lastClickTime > 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
