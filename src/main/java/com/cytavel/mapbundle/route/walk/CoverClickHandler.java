package com.cytavel.mapbundle.route.walk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cytavel.common.utils.ScreenUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.MapCoverManager;
import com.cytavel.mapbundle.cover.base.BaseCover;
import com.cytavel.mapbundle.cover.marker.MarkerCoverItem;
import com.cytavel.mapbundle.manager.ride.RideCoverHandler;

/**
 * Takes the taps on the map: a tapped marker cover is selected and handed to select() with its
 * business type and data; a tap beside the covers drops the selection and goes back to the home
 * layout. Subclasses draw the walking route to what was tapped (searchWalkRoute), show its
 * distance on the map (mapTipView) and open its page (pageStarter).
 */
public abstract class CoverClickHandler implements RideCoverHandler, AMap.OnMarkerClickListener, AMap.OnMapClickListener {
    protected Context context;
    protected AMap aMap;
    protected CoverManager coverManager;
    protected MapCoverManager.OnCoverUpdateListener pageStarter;
    protected OnSelectListener selectListener;
    protected MapTipView mapTipView = new MapTipView();
    /**
     * The walking route drawn last.
     */
    protected Polyline routeOverlay;

    public interface OnSelectListener {
        void onSelected();
    }

    /**
     * Shows a short text over the selected marker.
     */
    public class MapTipView {
        public void showTip(String tip) {
            // The tip is set as the marker's title, then its info window is shown. Without a
            // selected marker nothing is shown.
            MarkerCoverItem selected = MarkerCoverItem.getSelected();
            if (selected != null && selected.getMarker() != null) {
                selected.getMarker().setTitle(tip);
                selected.showInfoWindow();
            }
        }

        public void hideTip() {
            MarkerCoverItem selected = MarkerCoverItem.getSelected();
            if (selected != null) {
                selected.hideInfoWindow();
            }
        }
    }

    public CoverClickHandler(CoverManager coverManager) {
        this.coverManager = coverManager;
    }

    @Override
    public void init(Context context, AMap aMap, MapCoverManager.OnCoverUpdateListener pageStarter) {
        this.context = context;
        this.aMap = aMap;
        this.pageStarter = pageStarter;
        reload();
    }

    @Override
    public void reload() {
        // init() also calls this, so a reload sets the same two listeners as the first setup.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
    }

    @Override
    public void reset() {
        // This can run with no route drawn and nothing selected.
        if (routeOverlay != null) {
            routeOverlay.remove();
            routeOverlay = null;
        }
        MarkerCoverItem.clearSelected();
    }

    public boolean isSelectedCover(BaseCover cover) {
        return cover != null && cover == MarkerCoverItem.getSelected();
    }

    /**
     * Searches the walking route from the user's location; when found, it is drawn and the
     * listener gets its distance and time. Without a location nothing is searched.
     */
    public void searchWalkRoute(double lat, double lng, final WalkRouteSearcher.OnRouteResultListener listener) {
        // Without a location the listener is never told, and the route drawn before stays.
        LatLng from = MapLocationManager.getInstance().getCurrentLatLng();
        if (from == null) {
            return;
        }
        final WalkRouteSearcher searcher = new WalkRouteSearcher(context);
        searcher.search(from, new LatLng(lat, lng), new WalkRouteSearcher.OnRouteResultListener() {
            @Override
            public void onRouteResult(String distance, String time) {
                // Only one route stays on the map: the previous one is removed before the new one
                // is drawn.
                if (routeOverlay != null) {
                    routeOverlay.remove();
                }
                routeOverlay = aMap.addPolyline(new PolylineOptions().addAll(searcher.getPoints())
                        .width(ScreenUtils.dp2px(context, 4)).color(Color.rgb(0x43, 0xA0, 0x47)));
                listener.onRouteResult(distance, time);
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes every marker tap, so the map's default marker handling is
        // skipped. This also holds for markers that are not covers, which select nothing.
        MarkerCoverItem item = coverManager.findMarkerCover(marker);
        if (item != null) {
            // select() runs before the cover becomes selected, so during it getSelected() and
            // isSelectedCover() still see the previous selection.
            select(item.getType(), marker.getObject());
            MarkerCoverItem.setSelected(item);
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // With nothing selected, a map tap changes nothing and the home layout is not restored.
        if (MarkerCoverItem.getSelected() == null) {
            return;
        }
        // The tip is hidden before reset(), because reset() clears the selection the tip is found
        // through.
        mapTipView.hideTip();
        reset();
        if (pageStarter != null) {
            pageStarter.restoreView(Activity.RESULT_OK);
        }
    }
}
