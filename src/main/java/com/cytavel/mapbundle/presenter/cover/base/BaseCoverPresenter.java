package com.cytavel.mapbundle.presenter.cover.base;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.manager.area.layer.CoverLayer;

/**
 * Base of the cover layers: the map, the shared cover manager and the page's listener.
 */
public abstract class BaseCoverPresenter implements CoverLayer {
    protected Context context;
    protected AMap aMap;
    protected CoverManager coverManager;
    protected CoverLayer.Listener listener;

    public BaseCoverPresenter(CoverManager coverManager) {
        this.coverManager = coverManager;
    }

    @Override
    public void init(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
    }

    @Override
    public void register(CoverLayer.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(LatLng latLng) {
        // There is no distance check here and every call loads, so the caller decides when to
        // call.
        loadNearby(latLng);
    }

    /**
     * Requests the layer's data around the location and draws it.
     */
    public abstract void loadNearby(LatLng latLng);

    /**
     * Forgets what the layer loaded.
     */
    public void clear() {
    }

    /**
     * Puts a highlighted cover of the layer back to normal.
     */
    public void reset() {
    }

    @Override
    public void stop() {
        // reset() runs before clear(), while the layer still has what it loaded. The listener is
        // then dropped, and register() must run again before the layer reports to a page.
        reset();
        clear();
        listener = null;
    }
}
