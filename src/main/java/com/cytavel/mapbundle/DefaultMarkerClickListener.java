package com.cytavel.mapbundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * The marker tap listener for the times the covers must not be selected (riding, an
 * appointment): it takes the tap and does nothing, so no cover opens and the map does not move.
 */
public class DefaultMarkerClickListener implements AMap.OnMarkerClickListener {
    /**
     * One shared instance, since the listener holds no state.
     */
    private static final DefaultMarkerClickListener INSTANCE = new DefaultMarkerClickListener();

    public static AMap.OnMarkerClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap, so AMap neither moves the camera to the marker nor
        // shows its info window.
        return true;
    }
}
