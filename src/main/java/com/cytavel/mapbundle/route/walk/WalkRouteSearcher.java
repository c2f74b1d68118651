/*
 * Runs one asynchronous walking-route query per search call through a RouteSearch that reports
 * back to this object; the first returned path is flattened into map points, and its distance and
 * duration become strings for the listener. search stores the listener before the query starts and
 * the callback reads it, so search must come first. The point list is a single reused list: each
 * accepted result clears and refills it, and getPoints hands out that same list.
 */
package com.cytavel.mapbundle.route.walk;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A walking route between two points, by AMap's route search.
 */
public class WalkRouteSearcher implements RouteSearch.OnRouteSearchListener {
    private final RouteSearch routeSearch;
    private final List<LatLng> points = new ArrayList<>();
    private OnRouteResultListener listener;

    /**
     * Told on the main thread when a route is found: its length in metres and its walking time
     * in minutes (at least 1).
     */
    public interface OnRouteResultListener {
        void onRouteResult(String distance, String time);
    }

    public WalkRouteSearcher(Context context) {
        // The listener is registered once here, so every walk result of this RouteSearch arrives
        // in onWalkRouteSearched.
        routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
    }

    public void search(LatLng from, LatLng to, OnRouteResultListener listener) {
        this.listener = listener;
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(
                new LatLonPoint(from.latitude, from.longitude), new LatLonPoint(to.latitude, to.longitude))));
    }

    /**
     * The path of the route found last.
     */
    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
        // Only code 1000 with at least one path goes on; anything else returns silently, so the
        // listener is never called and the previous points stay.
        if (code != 1000 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            return;
        }
        // Only the first path is used, even when several come back.
        WalkPath path = result.getPaths().get(0);
        // Cleared only after the result passed the checks above, so a rejected result never
        // empties the list.
        points.clear();
        if (path.getSteps() != null) {
            for (WalkStep step : path.getSteps()) {
                // Steps without a polyline add no points but do not stop the loop.
                if (step.getPolyline() != null) {
                    for (LatLonPoint point : step.getPolyline()) {
                        points.add(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                }
            }
        }
        // Metres rounded to the nearest whole number, e.g. 123.6 gives "124".
        String distance = String.valueOf(Math.round(path.getDistance()));
        // Seconds rounded up to whole minutes, e.g. 61 s gives (61 + 59) / 60 = 2; 0 s gives 0,
        // raised to 1.
        String time = String.valueOf(Math.max(1, (path.getDuration() + 59) / 60));
        listener.onRouteResult(distance, time);
    }

    /**
     * Only walk queries are made, so the other route callbacks have nothing to handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
    }
}
