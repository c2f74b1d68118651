package com.cytavel.mapbundle;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.cytavel.mapbundle.state.MapMoveState;

/**
 * The camera of one map: passes its moves to a CameraChangeListener.
 */
public class MapCameraHelper {
    private final AMap aMap;

    /**
     * The context is not kept.
     */
    public MapCameraHelper(Context context, AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * A move ends the "moved by code" state after the listener has seen it.
     */
    public void setCameraChangeListener(final CameraChangeListener listener) {
        // A null listener removes the map's camera listener.
        aMap.setOnCameraChangeListener(listener == null ? null : new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                listener.onCameraUpdate(aMap, cameraPosition);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                listener.onCameraMoveEnd(aMap, cameraPosition);
                // Cleared only after the listener has run, so onCameraMoveEnd can still tell a
                // move made by MapPositionUtils from one made by the user.
                MapMoveState.setMovedByCode(false);
            }
        });
    }

    public AMap getMap() {
        return aMap;
    }

    public CameraPosition getCameraPosition() {
        // Null when the helper was built without a map.
        return aMap == null ? null : aMap.getCameraPosition();
    }
}
