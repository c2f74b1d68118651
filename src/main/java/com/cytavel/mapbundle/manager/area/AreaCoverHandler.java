package com.cytavel.mapbundle.manager.area;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.manager.area.layer.CoverLayer;

/**
 * The cover layers around a location, as the map cover manager drives them.
 */
public interface AreaCoverHandler {

    /**
     * Call before the other methods; the layers are created here.
     */
    void init(Context context, AMap aMap, CoverLayer.Listener eventHandler);

    /**
     * Loads the layers around a point; unless isSearch, only when it is the reload distance or
     * more from the last load.
     */
    void loadCovers(LatLng latLng, String cmd, boolean isSearch);

    /**
     * Loads at the point whatever its distance from the last load.
     */
    void searchCovers(LatLng latLng, String cmd);

    /**
     * The next load then runs at any distance.
     */
    void clearCovers();

    void stopCovers();
}
