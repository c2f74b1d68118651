package com.cytavel.mapbundle.manager;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.MapCoverManager;
import com.cytavel.mapbundle.manager.area.AreaCoverHandler;
import com.cytavel.mapbundle.manager.area.layer.CoverLayer;
import com.cytavel.mapbundle.manager.ride.RideCoverHandler;

/**
 * All covers of one business on the map: the area layers, the taps on them, and the page they
 * are shown for (callback).
 */
public abstract class BaseMapCoverManager implements MapCoverManager {
    /**
     * The command the layers are loaded with while riding: no nearby bikes.
     */
    public static final String COMMAND_CHECK_COVER_ON_RIDING = "COMMAND_CHECK_COVER_ON_RIDING";

    protected Context context;
    protected AMap aMap;
    protected CoverManager coverManager = new CoverManager();
    protected AreaCoverHandler areaHandler;
    protected MapCoverManager.OnCoverUpdateListener callback;
    private RideCoverHandler rideHandler;
    private MapCoverManager.OnRefreshListener refreshListener;
    private boolean riding;

    private final CoverLayer.Listener layerListener = new CoverLayer.Listener() {
        @Override
        public void onCoverLoaded() {
            // Ends the page's refresh animation each time a load ends.
            if (refreshListener != null) {
                refreshListener.onRefreshComplete();
            }
        }

        @Override
        public boolean isCoverIntercepted(String coverKey) {
            // Without a page, no layer is held back.
            return callback != null && callback.isSupportRefresh(coverKey);
        }

        @Override
        public boolean isAlternateIcon() {
            // The bike icons come from the bike type, not from the last icons stored.
            return false;
        }
    };

    public abstract AreaCoverHandler getOrCreateAreaCover();

    public abstract RideCoverHandler getOrCreateRideStatusCover();

    /**
     * Puts the layers and the tap handling on the map; the covers of another map, and its
     * selection, are forgotten.
     */
    @Override
    public void init(Context context, AMap aMap) {
        // For a new map, the old map's covers and the ride covers' selection are dropped before
        // the handlers start. The same map keeps them.
        if (this.aMap != aMap) {
            coverManager.clear();
            resetCover();
        }
        this.context = context;
        this.aMap = aMap;
        // Also starts the first city lookup, so loads can carry a city code.
        MapLocationManager.getInstance().init(context);
        // The handlers are asked for again on every init. The subclass decides whether to reuse
        // them.
        areaHandler = getOrCreateAreaCover();
        areaHandler.init(context, aMap, layerListener);
        rideHandler = getOrCreateRideStatusCover();
        // The callback is passed as it is now, so setOnCoverUpdateListener must come before init
        // for the ride handler to get it.
        rideHandler.init(context, aMap, callback);
    }

    @Override
    public void setOnRefreshListener(MapCoverManager.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnCoverUpdateListener(MapCoverManager.OnCoverUpdateListener listener) {
        this.callback = listener;
    }

    /**
     * Nothing is loaded while the page is not active. The refresh animation runs until the
     * nearby bikes are loaded; while riding, when they are not, it runs for a moment.
     */
    @Override
    public void executeCommand(LatLng latLng, String command, boolean force) {
        // Before init, with no point, or while the page is inactive, nothing loads and the
        // animation is left alone.
        if (areaHandler == null || latLng == null || (callback != null && !callback.isPageActive())) {
            return;
        }
        if (refreshListener != null) {
            // False while riding, so this call never starts the animation during a ride.
            refreshListener.setRefreshing(!riding);
        }
        // While riding, the caller's command is replaced by the riding one.
        areaHandler.loadCovers(latLng, riding ? COMMAND_CHECK_COVER_ON_RIDING : command, force);
    }

    @Override
    public void setRideStatus(boolean riding, String rideCheckJson) {
        // Only the flag is kept. It takes effect on the next executeCommand.
        this.riding = riding;
    }

    /**
     * Hook for the host's order check: isRide with the ride check, else the appointment.
     */
    @Override
    public void onOrderChecked(boolean isRide, String result) {
    }

    /**
     * Hook for the end of the host's order check.
     */
    @Override
    public void onCheckComplete() {
    }

    /**
     * Hook for the last unpaid order.
     */
    @Override
    public void setLastOrder(String lastOrderJson) {
    }

    @Override
    public void resetCover() {
        if (rideHandler != null) {
            // Before init there is no ride handler and nothing to drop.
            rideHandler.reset();
        }
    }

    @Override
    public void pause() {
        if (areaHandler != null) {
            // Before init there are no layers to stop.
            areaHandler.stopCovers();
        }
    }

    @Override
    public CoverManager getCoverManager() {
        return coverManager;
    }
}
