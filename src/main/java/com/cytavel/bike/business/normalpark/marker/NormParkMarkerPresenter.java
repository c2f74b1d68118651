/*
 * Draws reward parking markers on the map. loadNearby reads a saved award-activity JSON from
 * shared preferences and requests nearby parks only when that activity's flag is set. A successful
 * response goes to showParks, and a broadcast is sent when at least one park came back. A failure
 * drops the cached list and removes the tagged covers. showParks caches the list and, unless the
 * "bike_normpark" cover is intercepted, reuses or creates one cover per park GUID, positions and
 * draws it, then passes the GUIDs it placed to retainCovers. refresh redraws from the cached list.
 */
package com.cytavel.bike.business.normalpark.marker;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.callback.BikeApiCallback;
import com.cytavel.bike.business.normalpark.model.api.NormParkRequest;
import com.cytavel.bike.business.normalpark.model.entity.NormParkInfo;
import com.cytavel.bike.business.normalpark.model.entity.NormParkList;
import com.cytavel.bike.business.normalpark.model.entity.ParkAwardActive;
import com.cytavel.bike.cover.bluetooth.NormalParkCover;
import com.cytavel.bundlelibrary.util.TrackUtils;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.presenter.cover.base.BaseCoverPresenter;

import java.util.ArrayList;
import java.util.List;

public class NormParkMarkerPresenter extends BaseCoverPresenter {
    /**
     * The last list passed to showParks; refresh and clear read and reset it.
     */
    private NormParkList normParkList;
    /**
     * Set from the stored activity in loadNearby and read again in showParks to compute
     * visibility.
     */
    private boolean activeFlag;

    public NormParkMarkerPresenter(CoverManager coverManager) {
        super(coverManager);
    }

    @Override
    public void loadNearby(LatLng latLng) {
        // The event is tracked with "1" when a load starts and with "2" when the request succeeds.
        TrackUtils.track(context, "user.norm.rewardParks", "1");
        String awardActiveJson = SPHandle.getInstance(context, "sp_park_award_active").getString("park_award_active");
        // With no stored activity, an unparsable one or a false flag, no request is sent and the
        // current markers stay as they are.
        if (!TextUtils.isEmpty(awardActiveJson)) {
            ParkAwardActive active = JsonUtils.fromJson(awardActiveJson, ParkAwardActive.class);
            if (active != null) {
                activeFlag = active.isFlag();
                if (activeFlag) {
                    NormParkRequest request = new NormParkRequest();
                    request.setLat(latLng.latitude)
                            .setLng(latLng.longitude)
                            .setRadius(String.valueOf(active.getRadius()))
                            .setCityCode(MapLocationManager.getInstance().getCityCode());

                    request.buildCmd(context, new BikeApiCallback<NormParkList>(context) {
                        @Override
                        public void onApiSuccess(NormParkList data) {
                            TrackUtils.track(context, "user.norm.rewardParks", "2");
                            showParks(data);
                            // The riding broadcast goes out only when the response holds at least
                            // one park.
                            if (data != null && data.size() > 0) {
                                Intent intent = new Intent();
                                intent.setAction("action.bike.riding");
                                intent.putExtra("isNearNormPark", 1);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // Clearing the cache as well keeps refresh from redrawing parks that
                            // the removed covers showed.
                            normParkList = null;
                            coverManager.removeCovers("tag_marker_norm_park");
                        }
                    }).execute();
                }
            }
        }
    }

    @Override
    public void refresh() {
        // Nothing is redrawn when no list is cached, including after a failure or clear.
        if (normParkList == null || normParkList.size() == 0) return;
        showParks(normParkList);
    }

    private void showParks(NormParkList data) {
        // The list is cached before the interception check, so a later refresh tries again even
        // when this call drew nothing.
        normParkList = data;
        //配置包含 bike_normpark 时不绘制停车点
        if (listener != null && listener.isCoverIntercepted("bike_normpark")) {
            TrackUtils.clear(context);
        } else {
            // The flag is true only for a non-empty list while the activity flag is set; for
            // example, three parks with the flag set gives true, and zero parks gives false.
            boolean normParkVisible = data != null && data.size() > 0 && activeFlag;
            Intent intent = new Intent();
            intent.putExtra("normParkVisible", normParkVisible);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            List<String> cacheKeys = new ArrayList<>();

            NormalParkCover normalParkCover;
            for (NormParkInfo parkInfo : data) {
                // Covers are keyed by park GUID, so a park seen again reuses its existing cover
                // instead of adding a duplicate.
                normalParkCover = (NormalParkCover) coverManager.getCover(parkInfo.getParkGuid());
                if (normalParkCover == null) {
                    normalParkCover = new NormalParkCover();
                    coverManager.addCover(parkInfo.getParkGuid(), normalParkCover);
                }

                normalParkCover.setIcons(R.drawable.icon_tingchedian,
                        R.drawable.icon_tingchedian, R.drawable.icon_tingchedian_big);
                normalParkCover.setData(parkInfo);

                //添加marker位置信息
                PositionData positionData = new PositionData();
                try {
                    // Double.parseDouble throws on a null or non-numeric coordinate, for example
                    // "abc". Such a park skips drawing and its GUID is left out of cacheKeys.
                    positionData.lng = Double.parseDouble(parkInfo.getLng());
                    positionData.lat = Double.parseDouble(parkInfo.getLat());
                    normalParkCover.setPositions(positionData);
                    //添加覆盖物
                    normalParkCover.onAddToMap(aMap);
                    //设置类型
                    normalParkCover.setType("bike");
                    //设置bitmap
                    normalParkCover.prepareIcon();
                    //刷新
                    normalParkCover.refreshMarker();
                    //添加key
                    cacheKeys.add(parkInfo.getParkGuid());
                } catch (Exception e) {
                    // A coordinate failure is only printed, and the loop goes on to the next park.
                    e.printStackTrace();
                }
            }

            //将更新的key放入缓存
            coverManager.retainCovers("tag_marker_norm_park", cacheKeys);
        }
    }

    /**
     * Clearing also drops the cached list, so refresh draws nothing until a new request
     * succeeds.
     */
    @Override
    public void clear() {
        super.clear();
        normParkList = null;
    }
}
