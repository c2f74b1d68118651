package com.cytavel.mapbundle.manager.area;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.OnRegeocodeListener;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.manager.area.layer.CoverLayer;

/**
 * Owns the cover layers and loads them where the map looks.
 */
public abstract class BaseAreaCoverManager implements AreaCoverHandler {
    protected Context context;
    protected AMap aMap;
    protected CoverManager coverManager;
    protected CoverLayer.Listener eventHandler;
    /**
     * Metres the map must move before the layers load again.
     */
    protected int changeDistance = 500;
    /**
     * Where the layers last loaded. It is null before the first load and after clearCovers() or
     * destroy(), so the next load runs at any distance.
     */
    private LatLng lastLatLng;

    public BaseAreaCoverManager(CoverManager coverManager) {
        this.coverManager = coverManager;
    }

    @Override
    public void init(Context context, AMap aMap, CoverLayer.Listener eventHandler) {
        this.context = context;
        this.aMap = aMap;
        this.eventHandler = eventHandler;
        // Called last, so initCovers() can give the layers the context, map and event handler set
        // above.
        initCovers();
    }

    /**
     * Creates the layers and gives them the map and the event handler.
     */
    public abstract void initCovers();

    protected abstract void dispatchLocation(LatLng latLng, String cmd);

    protected abstract void saveAddress(String address);

    protected abstract void clearNearBikes();

    /**
     * Loads the point layers again at the user's location.
     */
    public abstract void reloadCovers();

    /**
     * Hands the point to the layers, then keeps the address found there.
     */
    @Override
    public void loadCovers(LatLng latLng, String cmd, boolean isSearch) {
        // Distance is measured from the last load, not the last call, because skipped calls leave
        // lastLatLng as it was. With 500 m, two 300 m moves in one direction load on the second.
        // Exactly 500 m loads.
        if (!isSearch && lastLatLng != null && AMapUtils.calculateLineDistance(lastLatLng, latLng) < changeDistance) {
            return;
        }
        lastLatLng = latLng;
        dispatchLocation(latLng, cmd);
        // The address comes from MapLocationManager, not from result. When it is null,
        // saveAddress() is not called.
        MapLocationManager.getInstance().regeocode(context, new LatLonPoint(latLng.latitude, latLng.longitude), new OnRegeocodeListener() {
            @Override
            public void onRegeocode(RegeocodeResult result) {
                String address = MapLocationManager.getInstance().getAddress();
                if (address != null) {
                    saveAddress(address);
                }
            }
        });
    }

    @Override
    public void searchCovers(LatLng latLng, String cmd) {
        // This also sets lastLatLng, so later moves are measured from the searched point.
        loadCovers(latLng, cmd, true);
    }

    @Override
    public void clearCovers() {
        lastLatLng = null;
        clearNearBikes();
    }

    public void destroy() {
        lastLatLng = null;
    }
}
