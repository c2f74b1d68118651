package com.cytavel.mapbundle.manager.ride;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.cytavel.mapbundle.cover.MapCoverManager;

/**
 * Taps on the covers, as the map cover manager drives them.
 */
public interface RideCoverHandler {

    /**
     * Takes the taps of the map; the pages of tapped covers are shown through the page starter.
     */
    void init(Context context, AMap aMap, MapCoverManager.OnCoverUpdateListener pageStarter);

    /**
     * Takes the taps of the map again.
     */
    void reload();

    /**
     * Drops the selection, its walking route and its tip.
     */
    void reset();

    /**
     * A cover of this business type, holding this data, was tapped.
     */
    void select(String mark, Object tag);
}
