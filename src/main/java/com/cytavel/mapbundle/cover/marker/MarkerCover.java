package com.cytavel.mapbundle.cover.marker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * A marker drawn in steps: put it on a map (onAddToMap, where a subclass sets its tag), pick its
 * icon (prepareIcon), then refreshMarker, which adds it with createMarkerOptions the first time
 * and shows the icon of its state; subclasses then update title, data and position.
 */
public abstract class MarkerCover extends MarkerCoverItem {
    protected AMap aMap;

    protected abstract MarkerOptions createMarkerOptions();

    /**
     * Only stores the map. Nothing is drawn until refreshMarker runs.
     */
    public void onAddToMap(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * Hook for subclasses that choose their icon before the marker is made.
     */
    public void prepareIcon() {
    }

    public void refreshMarker() {
        LatLng position = getPosition();
        // The marker is added once. Later calls, and calls made before the map and a position are
        // set, only reapply the icon.
        if (marker == null && aMap != null && position != null) {
            // The position passed in the options is used only for this first add.
            marker = aMap.addMarker(createMarkerOptions().position(position));
        }
        applyStateIcon();
    }
}
