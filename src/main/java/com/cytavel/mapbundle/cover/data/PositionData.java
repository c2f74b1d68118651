/*
 * Holds one latitude and longitude in public, changeable fields, and builds a map LatLng from
 * them.
 */
package com.cytavel.mapbundle.cover.data;

import com.amap.api.maps.model.LatLng;

/**
 * One coordinate of a cover.
 */
public class PositionData {
    public double lat;
    public double lng;

    /**
     * Leaves both coordinates at 0.0.
     */
    public PositionData() {
    }

    public PositionData(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public LatLng toLatLng() {
        return new LatLng(lat, lng);
    }
}
