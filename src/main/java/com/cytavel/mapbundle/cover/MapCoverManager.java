package com.cytavel.mapbundle.cover;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/**
 * The covers of one business on the host's map, as the host and the home screen drive them.
 */
public interface MapCoverManager {

    /**
     * Called again with another map, the implementation drops the old map's covers.
     */
    void init(Context context, AMap aMap);

    /**
     * The listener is told when loading starts and when it ends.
     */
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnCoverUpdateListener(OnCoverUpdateListener listener);

    /**
     * Loads the covers around a point; without force, a move shorter than the reload distance
     * loads nothing new.
     */
    void executeCommand(LatLng latLng, String command, boolean force);

    /**
     * Only the riding flag is used here. It changes the command of the next load.
     */
    void setRideStatus(boolean riding, String rideCheckJson);

    /**
     * isRide means the result is that of the ride check. Otherwise it is the appointment check.
     */
    void onOrderChecked(boolean isRide, String result);

    void onCheckComplete();

    void setLastOrder(String lastOrderJson);

    /**
     * Drops the selected cover, its walking route and its tip.
     */
    void resetCover();

    void pause();

    CoverManager getCoverManager();

    /**
     * The refresh animation of the page.
     */
    interface OnRefreshListener {
        void setRefreshing(boolean refreshing);

        void onRefreshComplete();
    }

    /**
     * The page the covers are shown on.
     */
    interface OnCoverUpdateListener {
        /**
         * True while the page keeps the layer with this key (e.g. "bike_nearbike") from being
         * drawn.
         */
        boolean isSupportRefresh(String coverKey);

        /**
         * While this is false, executeCommand loads nothing.
         */
        boolean isPageActive();

        /**
         * Activity.RESULT_OK: back to the home layout; RESULT_CANCELED: the bottom panel closed.
         */
        void restoreView(int status);

        /**
         * Shows the page of the intent: in the top panel under the key for Activity.RESULT_OK,
         * in the bottom panel for RESULT_CANCELED.
         */
        void onSkip(int type, String key, Intent intent);
    }
}
