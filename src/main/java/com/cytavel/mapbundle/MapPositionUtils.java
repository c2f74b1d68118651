package com.cytavel.mapbundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.state.MapMoveState;

/**
 * Camera moves made by the code (not the user), at the current zoom.
 */
public class MapPositionUtils {

    public static void moveCamera(double lat, double lng, AMap aMap) {
        moveCamera(new LatLng(lat, lng), aMap);
    }

    public static void moveCamera(LatLng latLng, AMap aMap) {
        // Set before the move starts so that the camera listeners see it. MapCameraHelper clears
        // it when the move ends.
        MapMoveState.setMovedByCode(true);
        // newLatLng moves the camera and keeps the current zoom.
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }
}
