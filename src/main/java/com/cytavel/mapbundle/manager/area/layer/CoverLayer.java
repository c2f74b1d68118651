package com.cytavel.mapbundle.manager.area.layer;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/**
 * One layer of covers (bikes, parks, areas...) loaded around a location.
 */
public interface CoverLayer {

    /**
     * Gives the layer the map it draws on; called before the layer loads.
     */
    void init(Context context, AMap aMap);

    /**
     * A layer has one listener; registering again replaces it.
     */
    void register(Listener listener);

    /**
     * Loads the layer around the location.
     */
    void onLocationChanged(LatLng latLng);

    /**
     * Draws the layer again from what it loaded last.
     */
    void refresh();

    void stop();

    /**
     * What a layer asks of the page it is drawn for.
     */
    interface Listener {
        /**
         * A layer calls this when its covers are loaded.
         */
        void onCoverLoaded();

        /**
         * True while the layer with this key must not draw.
         */
        boolean isCoverIntercepted(String coverKey);

        boolean isAlternateIcon();
    }
}
