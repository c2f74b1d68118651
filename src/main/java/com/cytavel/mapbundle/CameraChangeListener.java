package com.cytavel.mapbundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * Told while the map camera moves and when a move ends.
 */
public interface CameraChangeListener {
    /**
     * Called for each step of a move, whether the user or the code moved the map.
     */
    void onCameraUpdate(AMap aMap, CameraPosition cameraPosition);

    void onCameraMoveEnd(AMap aMap, CameraPosition cameraPosition);
}
