package com.cytavel.bundlelibrary.business.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within a short time of the one it accepted, so a
 * double tap does not open a page twice.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * In milliseconds. Clicks at 1000 and 1500 give one call, and clicks at 1000 and 1800 give
     * two.
     */
    private static final long MIN_CLICK_INTERVAL = 800;

    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // -1 means no click yet, so the first click always passes. An ignored click does not
        // restart the wait.
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
