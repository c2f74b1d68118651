/*
 * Fetches the no-parking areas near a map position and draws them as filled polygons, outlines and
 * Bluetooth park markers. loadNearby sends the request once a login token exists. A successful
 * result goes through applyAreaInfo, which stores it and then either draws the three layers or
 * removes them. A failure removes them and drops the stored result. Each layer reuses covers held
 * by the shared coverManager under per-area keys, then keeps only the keys it just drew. refresh
 * redraws from the stored result, and clear forgets it.
 */
package com.cytavel.bike.business.normparkarea.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.blepark.model.entity.BluetoothParks;
import com.cytavel.bike.business.callback.BikeLoginApiCallback;
import com.cytavel.bike.business.coverage.BitmapUtils;
import com.cytavel.bike.business.normparkarea.model.api.NormParkAreaRequest;
import com.cytavel.bike.business.normparkarea.model.entity.NormParkAreaInfo;
import com.cytavel.bike.business.servicearea.model.entity.CoverageRange;
import com.cytavel.bike.cover.bluetooth.BluetoothParkCover;
import com.cytavel.bike.cover.polygon.NormParkAreaItem;
import com.cytavel.bike.cover.polyline.NormParkAreaPolyline;
import com.cytavel.bundlelibrary.util.TrackUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.presenter.cover.base.BaseCoverPresenter;

import java.util.ArrayList;

public class NormParkAreaPresenter extends BaseCoverPresenter {

    /**
     * Last result applied; read by refresh and getAreaInfo, and set to null on request failure and
     * on clear.
     */
    private NormParkAreaInfo areaInfo;

    public NormParkAreaPresenter(com.cytavel.mapbundle.cover.CoverManager coverManager) {
        super(coverManager);
    }

    /**
     * Stores the result first, so the draw helpers and loadNearby's success check see it. A
     * non-empty list broadcasts regulateVisible true. If a listener intercepts the
     * "bike_norm_park_area" cover, TrackUtils.clear runs instead of drawing, so nothing is drawn
     * even though the broadcast has already gone out.
     */
    private void applyAreaInfo(NormParkAreaInfo info) {
        this.areaInfo = info;
        ArrayList<CoverageRange> forbiddenAreaList = areaInfo.getForbiddenAreas();
        if (forbiddenAreaList != null && forbiddenAreaList.size() != 0) {
            Intent intent = new Intent();
            intent.putExtra("regulateVisible", true);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            if (listener != null && listener.isCoverIntercepted("bike_norm_park_area")) {
                TrackUtils.clear(context);
            } else {
                drawPolygons(forbiddenAreaList);
                drawPolylines(forbiddenAreaList);
                drawBluetoothParks(forbiddenAreaList);
            }
        } else {
            // An empty or null area list removes polygons, outlines and Bluetooth park markers.
            coverManager.removeCovers("tag_polygon_norm_park_area");
            coverManager.removeCovers("tag_polyline_norm_park_area");
            coverManager.removeCovers("tag_bluetooth_park_marker");
            Intent intent = new Intent();
            intent.putExtra("regulateVisible", false);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Reuses each polygon cover keyed by the area guid, then passes the full list of current guids
     * to retainCovers so covers for areas no longer returned can be dropped.
     */
    private void drawPolygons(ArrayList<CoverageRange> forbiddenAreaList) {
        ArrayList<String> cacheKeyList = new ArrayList<>();
        for (CoverageRange area : forbiddenAreaList) {
            String coverageRange = area.getCoverageRange();
            String guid = area.getGuid();
            cacheKeyList.add(guid);
            PositionData[] positions = BitmapUtils.parsePositions(coverageRange);
            // The cast expects any cover stored under a bare area guid to be a NormParkAreaItem;
            // outlines use a different key.
            NormParkAreaItem item = (NormParkAreaItem) coverManager.getCover(guid);
            if (item == null) {
                item = new NormParkAreaItem(context);
                coverManager.addCover(guid, item);
            }
            item.setMap(aMap);
            item.setPositions(positions);
            // The fill depends on the zoom at draw time: at zoom 15 the area fill color is used,
            // and at 16 or above a transparent fill is used.
            int fillColor = aMap.getCameraPosition().zoom < 16 ? R.color.color_norm_area_fill_color : R.color.color_transparent;
            item.setFillColorRes(fillColor);
            item.draw();
        }
        coverManager.retainCovers("tag_polygon_norm_park_area", cacheKeyList);
    }

    private void drawPolylines(ArrayList<CoverageRange> forbiddenAreaList) {
        ArrayList<String> cacheTags = new ArrayList<>();
        for (CoverageRange area : forbiddenAreaList) {
            String coverageRange = area.getCoverageRange();
            // Suffixing the guid keeps the outline key apart from the polygon, which is keyed by
            // the bare guid of the same area.
            String cacheTag = area.getGuid() + "polyline";
            cacheTags.add(cacheTag);
            PositionData[] positions = BitmapUtils.parsePositions(coverageRange);
            NormParkAreaPolyline polyline = (NormParkAreaPolyline) coverManager.getCover(cacheTag);
            if (polyline == null) {
                polyline = new NormParkAreaPolyline(context);
                coverManager.addCover(cacheTag, polyline);
            }
            polyline.setPositions(positions);
            polyline.setMap(aMap);
            // Positions and map are set before prepare and draw on every pass, and visibility is
            // turned back on, so a reused outline shows the current shape.
            polyline.prepare();
            polyline.setVisible(true);
            polyline.draw();
        }
        coverManager.retainCovers("tag_polyline_norm_park_area", cacheTags);
    }

    /**
     * Collects Bluetooth parks from every area into one marker layer. Areas with a null or empty
     * park list add nothing, so if no area has parks, markerTags stays empty for retainCovers.
     */
    private void drawBluetoothParks(ArrayList<CoverageRange> forbiddenAreaList) {
        ArrayList<String> markerTags = new ArrayList<>(); //蓝牙地标使用通用的地标管理器
        for (CoverageRange area : forbiddenAreaList) {
            ArrayList<BluetoothParks> bluetoothParks = area.getBluetoothPark();
            if (bluetoothParks != null && bluetoothParks.size() > 0) {
                for (BluetoothParks parks : bluetoothParks) {
                    // The key is the latitude and longitude strings joined with nothing between
                    // them, e.g. "30.1" and "120.2" give "30.1120.2"; the same park listed under
                    // two areas reuses one cover.
                    String key = parks.getLat() + parks.getLng();
                    BluetoothParkCover parkCover = (BluetoothParkCover) coverManager.getCover(key);
                    if (parkCover == null) {
                        parkCover = new BluetoothParkCover();
                        coverManager.addCover(key, parkCover);
                    }
                    parkCover.setData(parks);
                    // A coordinate that fails to parse throws before markerTags.add, so that
                    // park's key is not kept, even though its cover was already added above. The
                    // exception is printed and the loop goes on.
                    try {
                        PositionData positionData = new PositionData();
                        positionData.lng = Double.parseDouble(parks.getLng());
                        positionData.lat = Double.parseDouble(parks.getLat());
                        parkCover.setPositions(new PositionData[]{positionData});
                        parkCover.onAddToMap(aMap);
                        parkCover.prepareIcon();
                        parkCover.refreshMarker();
                        markerTags.add(key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        coverManager.retainCovers("tag_bluetooth_park_marker", markerTags);
    }

    @Override
    public void refresh() {
        // Redraws from the stored result without a new request, so the zoom-based fill color is
        // chosen again. It does nothing before the first success, or after clear or a failure.
        if (areaInfo != null) {
            applyAreaInfo(areaInfo);
        }
    }

    @Override
    public void loadNearby(final LatLng latLng) {
        // Without a non-empty login token nothing is requested, and the stored result and drawn
        // covers stay as they were.
        if (!TextUtils.isEmpty(com.cytavel.account.manager.AccountManager.getInstance().getLoginInfo().getToken())) {
            NormParkAreaRequest normParkAreaRequest = new NormParkAreaRequest();
            normParkAreaRequest.setAdCode(MapLocationManager.getInstance().getAdCode()).setCityCode(MapLocationManager.getInstance().getCityCode())
                    .setLat(latLng.latitude).setLng(latLng.longitude);
            // Tracking marks the request with "1" when it is sent and "2" on success.
            TrackUtils.track(context, "user.forbiddenArea.nearby", "1");
            normParkAreaRequest.buildCmd(context, new BikeLoginApiCallback<NormParkAreaInfo>(context) {
                @Override
                public void onApiSuccess(NormParkAreaInfo result) {
                    TrackUtils.track(NormParkAreaPresenter.this.context, "user.forbiddenArea.nearby", "2");
                    applyAreaInfo(result);
                    // areaInfo is the result here, set inside applyAreaInfo. A non-empty list also
                    // broadcasts "action.bike.riding" with isNearRegulate 1, after the
                    // regulateVisible broadcast.
                    if (areaInfo != null && areaInfo.getForbiddenAreas() != null
                            && areaInfo.getForbiddenAreas().size() > 0) {
                        Intent intent = new Intent();
                        intent.setAction("action.bike.riding");
                        intent.putExtra("isNearRegulate", 1);
                        LocalBroadcastManager.getInstance(NormParkAreaPresenter.this.context).sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    // Failure drops the stored result so refresh() stops redrawing it, and removes
                    // polygons, outlines and Bluetooth markers.
                    areaInfo = null;
                    NormParkAreaPresenter.this.coverManager.removeCovers("tag_polygon_norm_park_area");
                    NormParkAreaPresenter.this.coverManager.removeCovers("tag_polyline_norm_park_area");
                    NormParkAreaPresenter.this.coverManager.removeCovers("tag_bluetooth_park_marker");
                }
            }).execute();
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Dropping the result after super.clear keeps a later refresh from drawing the areas
        // again.
        areaInfo = null;
    }

    public NormParkAreaInfo getAreaInfo() {
        return areaInfo;
    }
}
