/*
 * Draws the service area of the user's current city on the map and redraws it on demand.
 * loadNearby requests the area using the location's city and ad codes and the login token. It
 * keeps a successful response and passes it to applyServiceArea, which draws every coverage range
 * twice: as a polygon cover keyed by its guid and as a polyline cover keyed by the guid plus a
 * suffix. Covers found under a key are reused, and each set's keys are then passed to retainCovers
 * under its own tag. refresh redraws the kept response, or requests a new one when none is kept.
 */
package com.cytavel.bike.business.servicearea;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.coverage.BitmapUtils;
import com.cytavel.bike.business.callback.BikeLoginApiCallback;
import com.cytavel.bike.business.servicearea.model.api.ServiceAreaRequest;
import com.cytavel.bike.business.servicearea.model.entity.CoverageRange;
import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.bike.cover.polygon.ServiceAreaItem;
import com.cytavel.bike.cover.polyline.ServiceAreaPolyline;
import com.cytavel.bundlelibrary.util.TrackUtils;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.presenter.cover.base.BaseCoverPresenter;

import java.util.ArrayList;
import java.util.Iterator;

public class ServiceAreaPresenter extends BaseCoverPresenter {
    private ServiceAreaInfo serviceAreaInfo;

    public ServiceAreaPresenter(CoverManager coverManager) {
        super(coverManager);
    }

    private void applyServiceArea(ServiceAreaInfo serviceAreaInfo) {
        // An empty or missing list removes the polygon covers and draws nothing.
        ArrayList<CoverageRange> serviceArea = serviceAreaInfo.getServiceArea();
        if (serviceArea == null || serviceArea.size() == 0) {
            coverManager.removeCovers("tag_polygon_servicearea");
            return;
        }
        // A listener that intercepts the bike service area overlay stops all drawing and the
        // broadcast; TrackUtils.clear runs instead.
        boolean stopServiceAreaOverlay = listener != null && listener.isCoverIntercepted("bike_servicearea");
        if (stopServiceAreaOverlay) {
            TrackUtils.clear(context);
        } else {
            drawPolygons(serviceArea);
            drawPolylines(serviceArea);
            // This local broadcast is sent after both cover sets are drawn.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.cytavel.bikebundle.service_area_action"));
        }
    }

    private void drawPolygons(ArrayList<CoverageRange> serviceArea) {
        // Collects ids of the areas in this response; retainCovers groups them under one tag for
        // removal together.
        ArrayList<String> keyList = new ArrayList<>();
        Iterator<CoverageRange> iterator = serviceArea.iterator();

        while(iterator.hasNext()) {
            CoverageRange range = iterator.next();
            String coverageRange = range.getCoverageRange();
            String guid = range.getGuid();
            keyList.add(guid);
            PositionData[] positionData = BitmapUtils.parsePositions(coverageRange);
            // Here the guid is used as it is, and for polylines it gets a suffix, so the two
            // covers of one range have different keys and each cast finds its own type.
            ServiceAreaItem overlay = (ServiceAreaItem)this.coverManager.getCover(guid);
            if (overlay == null) {
                overlay = new ServiceAreaItem(this.context);
                this.coverManager.addCover(guid, overlay);
            }

            overlay.setMap(this.aMap);
            // Zoom is read once per draw: below 16, such as 15.5, the area is filled with
            // color_90a_B, and at 16 or more the fill is transparent.
            boolean zoomedOut = this.aMap.getCameraPosition().zoom < 16.0F;
            overlay.setFillColorRes(zoomedOut ? R.color.color_90a_B : R.color.color_transparent);
            overlay.setPositions(positionData);
            overlay.setVisible(true);
            overlay.draw();
        }

        this.coverManager.retainCovers("tag_polygon_servicearea", keyList);
    }

    private void drawPolylines(ArrayList<CoverageRange> serviceArea) {
        ArrayList<String> keyList = new ArrayList<>();
        Iterator<CoverageRange> iterator = serviceArea.iterator();

        while(iterator.hasNext()) {
            CoverageRange range = iterator.next();
            String coverageRange = range.getCoverageRange();
            // For example, guid a1 becomes a1polyline.
            String guid = range.getGuid() + "polyline";
            keyList.add(guid);
            PositionData[] positionData = BitmapUtils.parsePositions(coverageRange);
            ServiceAreaPolyline overlay = (ServiceAreaPolyline)this.coverManager.getCover(guid);
            if (overlay == null) {
                overlay = new ServiceAreaPolyline(this.context);
                this.coverManager.addCover(guid, overlay);
            }

            overlay.setPositions(positionData);
            overlay.setMap(this.aMap);
            overlay.prepare();
            overlay.setVisible(true);
            overlay.draw();
        }

        this.coverManager.retainCovers("tag_polyline_servicearea", keyList);
    }

    public void refresh() {
        if (this.serviceAreaInfo == null) {
            // The point argument is not used by loadNearby.
            this.loadNearby(null);
        } else {
            this.applyServiceArea(this.serviceAreaInfo);
        }
    }

    public void loadNearby(LatLng point) {
        // Tracked with 1 before the request and with 2 after a successful response.
        TrackUtils.track(this.context, "city.serviceArea.userCityServiceArea", "1");
        (new ServiceAreaRequest()).setCityCode(MapLocationManager.getInstance().getCityCode()).setAdCode(MapLocationManager.getInstance().getAdCode()).setToken(AccountManager.getInstance().getLoginInfo().getToken()).buildCmd(this.context, new BikeLoginApiCallback<ServiceAreaInfo>(this.context) {
            public void onApiSuccess(ServiceAreaInfo data) {
                // Kept so that refresh and getServiceAreaInfo can use it without a new request.
                ServiceAreaPresenter.this.serviceAreaInfo = data;
                ServiceAreaPresenter.this.applyServiceArea(data);
                TrackUtils.track(ServiceAreaPresenter.this.context, "city.serviceArea.userCityServiceArea", "2");
            }

            public void onFailed(int errorCode, String errorMsgStr) {
                // Forgetting the response makes the next refresh request again; only the polygon
                // covers are removed here.
                ServiceAreaPresenter.this.serviceAreaInfo = null;
                ServiceAreaPresenter.this.coverManager.removeCovers("tag_polygon_servicearea");
            }

            public void notLoginOrTokenInvalidError() {
            }
        }).execute();
    }

    public void clear() {
        // Dropping the kept response makes the next refresh request again.
        super.clear();
        this.serviceAreaInfo = null;
    }

    public void stop() {
        super.stop();
    }

    /**
     * Null until a request succeeds, and null again after a failure or a clear.
     */
    public ServiceAreaInfo getServiceAreaInfo() {
        return this.serviceAreaInfo;
    }
}
