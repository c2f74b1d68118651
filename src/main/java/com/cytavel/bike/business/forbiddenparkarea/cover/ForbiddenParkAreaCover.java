/*
 * Draws forbidden-parking areas near the map camera and keeps the last server answer for redraws.
 * When a login token exists, loadNearby requests the areas for the current region and camera
 * position. A failure wipes everything. A success goes through updateInfo, which caches the data,
 * sends two local broadcasts and, unless a listener intercepts this cover type, calls drawAreas.
 * drawAreas renders a filled polygon and an outline for every area, reusing covers it finds in the
 * CoverManager by key, and places one marker at the center point closest to the camera. refresh
 * replays the cached data, while clear and clearAll drop it.
 */
package com.cytavel.bike.business.forbiddenparkarea.cover;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.R;
import com.cytavel.bike.business.coverage.BitmapUtils;
import com.cytavel.bike.business.callback.BikeLoginApiCallback;
import com.cytavel.bike.business.forbiddenparkarea.model.api.ForbiddenParkAreaRequest;
import com.cytavel.bike.business.forbiddenparkarea.model.entity.ForbiddenParkAreaInfo;
import com.cytavel.bike.business.servicearea.model.entity.CoverageRange;
import com.cytavel.bike.cover.bluetooth.ForbiddenCover;
import com.cytavel.bike.cover.polygon.ForbiddenParkAreaItem;
import com.cytavel.bike.cover.polyline.ForbiddenParkAreaPolyline;
import com.amap.api.maps.AMapUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.presenter.cover.base.BaseCoverPresenter;

import java.util.ArrayList;

public class ForbiddenParkAreaCover extends BaseCoverPresenter {
    /**
     * Last response passed to updateInfo. It is null after clear, clearAll, a failed request, or
     * an empty area list reaching drawAreas, which turns refresh into a no-op.
     */
    private ForbiddenParkAreaInfo areaInfo;

    public ForbiddenParkAreaCover(CoverManager coverManager) {
        super(coverManager);
    }

    @Override
    public void loadNearby(LatLng cameraTarget) {
        // Without a login token no request is made, and whatever is already drawn stays on the
        // map.
        if (TextUtils.isEmpty(AccountManager.getInstance().getLoginInfo().getToken())) {
            return;
        }
        new ForbiddenParkAreaRequest()
                .setAdCode(MapLocationManager.getInstance().getAdCode())
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setLat(cameraTarget.latitude)
                .setLng(cameraTarget.longitude)
                .buildCmd(context, new BikeLoginApiCallback<ForbiddenParkAreaInfo>(context) {

                    @Override
                    public void onFailed(int code, String message) {
                        clearAll();
                    }

                    @Override
                    public void onApiSuccess(ForbiddenParkAreaInfo data) {
                        updateInfo(data);
                    }
                })
                .execute();
    }

    @Override
    public void refresh() {
        if (areaInfo != null) {
            updateInfo(areaInfo);
        }
    }

    /**
     * Splits a space-separated coordinate pair, passing the second token as the first PositionData
     * argument and the first token as the second; "121.47 31.23" becomes PositionData(31.23,
     * 121.47). Any exception while parsing, including fewer than two tokens, is caught, and null
     * is returned.
     */
    private static PositionData parsePosition(String str) {
        String[] temp = str.split(" ");
        PositionData p = null;
        try {
            p = new PositionData(Double.parseDouble(temp[1]), Double.parseDouble(temp[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    private void updateInfo(ForbiddenParkAreaInfo data) {
        // The data is cached before the null check, so a null response also clears the cache used
        // by refresh.
        areaInfo = data;
        if (data != null) {
            // Both broadcasts go out even when drawing is intercepted, so receivers are notified
            // whatever the map shows.
            sendForbiddenAreaBroadcast();
            sendNearBroadcast(data);
            // A listener that reports "bike_forbidden_park_area" as intercepted suppresses drawing
            // only; covers drawn earlier are left as they are.
            if (!(listener != null && listener.isCoverIntercepted("bike_forbidden_park_area"))) {
                drawAreas(data.getForbiddenParkAreas());
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        areaInfo = null;
    }

    private void drawAreas(ArrayList<CoverageRange> list) {
        // A null or empty list removes every polygon, outline and marker of this cover and also
        // clears the cache.
        if (list == null || list.size() == 0) {
            clearAll();
            return;
        }
        ArrayList<String> polygonKeys = new ArrayList<>();
        ArrayList<String> polylineKeys = new ArrayList<>();
        ArrayList<String> markerKeys = new ArrayList<>(1);
        CoverageRange centerArea = null;
        PositionData centerData = null;
        // The camera target is read once, so every area's center is measured against the same
        // point.
        LatLng cameraTarget = aMap.getCameraPosition().target;
        for (CoverageRange area : list) {
            String pointsString = area.getCoverageRange();
            String id = area.getGuid();
            //Polygon
            polygonKeys.add(id);
            PositionData[] points = BitmapUtils.parsePositions(pointsString);
            // Covers are keyed by area guid, so an area seen before reuses its polygon and only
            // gets new positions and fill color; the outline uses the guid plus "polyline" in the
            // same way.
            ForbiddenParkAreaItem item = (ForbiddenParkAreaItem) coverManager.getCover(id);
            if (item == null) {
                item = new ForbiddenParkAreaItem(context);
                coverManager.addCover(id, item);
            }
            item.setMap(aMap);
            item.setPositions(points);
            item.setFillColorRes(R.color.color_forbidden_area_fill_color);
            item.draw();
            //Polyline
            String polyKey = area.getGuid() + "polyline";
            polylineKeys.add(polyKey);
            ForbiddenParkAreaPolyline polyline = (ForbiddenParkAreaPolyline) coverManager.getCover(polyKey);
            if (polyline == null) {
                polyline = new ForbiddenParkAreaPolyline(context);
                coverManager.addCover(polyKey, polyline);
            }
            polyline.setPositions(points);
            polyline.setMap(aMap);
            polyline.prepare();
            polyline.setVisible(true);
            polyline.draw();
            //check center point
            PositionData current = parsePosition(area.getCentralPoint());
            // Keeps the area whose center is nearest the camera by straight-line distance. The
            // first area always fills the empty slot, and the strict comparison keeps the earlier
            // area on ties; for centers 300 m and 120 m away, the second replaces the first.
            if (centerData == null || AMapUtils.calculateLineDistance(cameraTarget, current.toLatLng()) < AMapUtils.calculateLineDistance(cameraTarget, centerData.toLatLng())) {
                centerData = current;
                centerArea = area;
            }
        }
        // The keys drawn in this pass are handed to retainCovers under each tag once the loop
        // ends.
        coverManager.retainCovers("tag_polygon_forbiddenarea", polygonKeys);
        coverManager.retainCovers("tag_polyline_forbiddenarea", polylineKeys);

        // At most one center marker is placed per pass, keyed by the chosen area's guid plus
        // "center".
        if (centerArea != null) {
            String centerMarkerKey = centerArea.getGuid() + "center";
            markerKeys.add(centerMarkerKey);
            ForbiddenCover centerMarker = (ForbiddenCover) coverManager.getCover(centerMarkerKey);
            if (centerMarker == null) {
                centerMarker = new ForbiddenCover();
                coverManager.addCover(centerMarkerKey, centerMarker);
            }
            centerMarker.setPositions(new PositionData[]{centerData});
            centerMarker.onAddToMap(aMap);
            centerMarker.prepareIcon();
            centerMarker.refreshMarker();
        }

        coverManager.retainCovers("tag_marker_forbidden", markerKeys);
    }

    private void sendNearBroadcast(ForbiddenParkAreaInfo areaInfo) {
        // isNearForbiddenParkArea is 1 when at least one area came back and -1 when the list is
        // null or empty; both cases use the action "action.bike.riding".
        if (areaInfo != null && areaInfo.getForbiddenParkAreas() != null && areaInfo.getForbiddenParkAreas().size() > 0) {
            Intent intent = new Intent();
            intent.setAction("action.bike.riding");
            intent.putExtra("isNearForbiddenParkArea", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("action.bike.riding");
            intent.putExtra("isNearForbiddenParkArea", -1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private void sendForbiddenAreaBroadcast() {
        // Carries no extras, so receivers only learn that non-null forbidden-area data was
        // received.
        Intent intent = new Intent("com.cytavel.bikebundle.forbidden_area_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Unlike clear, this removes covers by the three tags this class draws under instead of
     * calling the base clear.
     */
    private void clearAll() {
        areaInfo = null;
        coverManager.removeCovers("tag_polygon_forbiddenarea");
        coverManager.removeCovers("tag_marker_forbidden");
        coverManager.removeCovers("tag_polyline_forbiddenarea");
    }



    public ForbiddenParkAreaInfo getAreaInfo() {
        return areaInfo;
    }
}
