/*
 * Draws nearby parking spots as map markers: loadNearby asks the server for spots around a point,
 * renderParks turns each returned spot into a ParkCover keyed by its GUID, and refresh redraws
 * from the list kept in parkList. The context, coverManager, listener and aMap it uses are
 * inherited from BaseCoverPresenter. A failed load or clear empties the cached list.
 */
package com.cytavel.bike.business.nearpark.marker;

import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.business.callback.BikeApiCallback;
import com.cytavel.bike.business.nearpark.model.api.NearParkRequest;
import com.cytavel.bike.business.nearpark.model.entity.BikeParkList;
import com.cytavel.bike.business.nearpark.model.entity.NearParkInfo;
import com.cytavel.bike.cover.bluetooth.ParkCover;
import com.cytavel.bundlelibrary.util.TrackUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.presenter.cover.base.BaseCoverPresenter;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.data.PositionData;

import java.util.ArrayList;

public class ParkMarkerPresenter extends BaseCoverPresenter {

    private BikeParkList parkList;

    public ParkMarkerPresenter(CoverManager coverLayer) {
        super(coverLayer);
    }

    @Override
    public void refresh() {
        // Nothing is redrawn when no spots are cached, such as after a failed load or clear.
        if (parkList != null && parkList.size() != 0) {
            renderParks(parkList);
        }
    }

    @Override
    public void loadNearby(LatLng point) {
        // The same event key is tracked with 1 when the request is sent and with 2 when it
        // succeeds.
        TrackUtils.track(context, "user.ride.parkAddr", "1");
        new NearParkRequest()
                .setAdCode(MapLocationManager.getInstance().getAdCode())
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setLat(point.latitude)
                .setLng(point.longitude)
                .setToken(AccountManager.getInstance().getLoginInfo().getToken())
                .buildCmd(context, new BikeApiCallback<BikeParkList>(context) {
                    @Override
                    public void onApiSuccess(BikeParkList result) {
                        TrackUtils.track(ParkMarkerPresenter.this.context, "user.ride.parkAddr", "2");
                        renderParks(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // On failure the cache is dropped and the covers under the park tag are
                        // removed, so old spots do not stay on the map.
                        parkList = null;
                        coverManager.removeCovers("tag_marker_park");
                    }
                })
                .execute();
    }

    @Override
    public void clear() {
        super.clear();
        parkList = null;
    }

    private void renderParks(BikeParkList result) {
        // The list is cached before the intercept check, so a later refresh can draw it when the
        // cover is not intercepted.
        parkList = result;
        if (listener != null && listener.isCoverIntercepted("bike_nearpark")) {
            TrackUtils.clear(context);
        } else {
            ArrayList<String> guids = new ArrayList<>();
            for (NearParkInfo parkInfo : result) {
                // Covers are reused by GUID; for example, if spots A and B are on the map and the
                // new result has B and C, B's cover is updated in place and only C gets a new one.
                ParkCover cover = (ParkCover) coverManager.getCover(parkInfo.getParkingGuid());
                if (cover == null) {
                    cover = new ParkCover();
                    coverManager.addCover(parkInfo.getParkingGuid(), cover);
                }
                cover.setData(parkInfo);
                PositionData data = new PositionData();
                data.lng = parkInfo.getLng().doubleValue();
                data.lat = parkInfo.getLat().doubleValue();
                // Each spot has exactly one position, built from its latitude and longitude.
                cover.setPositions(new PositionData[]{data});
                cover.onAddToMap(aMap);
                cover.setType("bike");
                cover.prepareIcon();
                cover.refreshMarker();
                guids.add(parkInfo.getParkingGuid());
            }
            // Only the GUIDs drawn in this pass are passed in, B and C in the example above; an
            // empty result passes an empty list.
            coverManager.retainCovers("tag_marker_park", guids);
        }
    }
}
