/*
 * Lazily created singleton that steers the map after an order check. onOrderChecked either resumes
 * an unfinished ride through handleRideCheck or shows a reserved bike through showAppointment. It
 * owns the area layer manager and the ride-status handler, which the getOrCreate methods build on
 * first request and the getters and order handlers read afterwards. Navigation goes through the
 * inherited callback with onSkip and restoreView. Both order paths replace the map's marker,
 * camera and click listeners, so normal browsing stops reacting while another screen takes over.
 */
package com.cytavel.bike.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytavel.bike.business.appointment.AppointmentActivity;
import com.cytavel.bike.business.appointment.model.entity.AppointmentCheckResult;
import com.cytavel.bike.business.forbiddenparkarea.model.entity.ForbiddenParkAreaInfo;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.normparkarea.model.entity.NormParkAreaInfo;
import com.cytavel.bike.business.riding.BikeRidingActivity;
import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.bike.remote.area.AreaCoverManager;
import com.cytavel.bike.remote.nearby.NearbyTargetHandler;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.mapbundle.DefaultMarkerClickListener;
import com.cytavel.mapbundle.MapPositionUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.OnRegeocodeListener;
import com.cytavel.mapbundle.cover.marker.MarkerCoverItem;
import com.cytavel.mapbundle.manager.BaseMapCoverManager;
import com.cytavel.mapbundle.manager.area.AreaCoverHandler;
import com.cytavel.mapbundle.manager.ride.RideCoverHandler;
import com.cytavel.orderlibrary.rideover.RideOverActivity;
import com.cytavel.orderlibrary.riding.RideStatusReporter;
import com.cytavel.orderlibrary.riding.model.api.RideReportCallback;
import com.cytavel.orderlibrary.riding.model.api.RideReportRequest;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.orderlibrary.riding.service.LocationReportService;

/**
 * 地图元素管理器
 *
 */
public class BikeMapCoverManager extends BaseMapCoverManager
{

    private static BikeMapCoverManager instance;
    private AreaCoverManager areaCover;
    private NearbyTargetHandler rideStatusCover;
    /**
     * Last ride check handled. Null means no unfinished ride, and onCheckComplete relies on that
     * to restore the normal view.
     */
    private RideCheck rideCheck;
    /**
     * One-shot flag handed to the riding screen and cleared right after.
     */
    private boolean showForbiddenDialog;

    public static BikeMapCoverManager getInstance()
    {
        // Created on the first call; later calls return the same instance.
        if (instance == null)
        {
            instance = new BikeMapCoverManager();
        }
        return instance;
    }

    /**
     * 显示预约的单车，并跳转到预约页面
     */
    private void showAppointment(AppointmentCheckResult appointment)
    {
        // A null parse result means there is no reservation, and nothing changes.
        if (appointment != null)
        {
            // Builds a bike entry from the reservation so the area layer can add its marker.
            // Without the area manager the marker stays null, and setSelected receives null.
            NearBikesInfo info = new NearBikesInfo();
            info.setBikeNo(appointment.getBikeNo());
            info.setLat(appointment.getLat());
            info.setLng(appointment.getLng());
            info.setIconType(appointment.getIconType());
            MarkerCoverItem marker = null;
            if(areaCover != null)
            {
                marker = areaCover.queryNearBikes(info);
            }
            MarkerCoverItem.setSelected(marker);
            MapPositionUtils.moveCamera(appointment.getLat().doubleValue(), appointment.getLng().doubleValue(), aMap); //移动到中心点

            //移除地图相机和点击监听
            aMap.setOnMarkerClickListener(DefaultMarkerClickListener.getInstance());
            // Camera and map-click listeners are removed so browsing no longer reloads covers
            // while the reservation screen opens.
            aMap.setOnCameraChangeListener(null);
            aMap.setOnMapClickListener(null);
            // Reverse geocodes the bike position. When that returns, the address read back from
            // MapLocationManager goes into the intent with the remaining time and bike number.
            // Without a callback at that moment, the result is dropped.
            MapLocationManager.getInstance().regeocode(context, new LatLonPoint(appointment.getLat().doubleValue(), appointment.getLng().doubleValue()), new OnRegeocodeListener() {
                @Override
                public void onRegeocode(RegeocodeResult result) {
                    if(callback != null) {
                        Intent intent = new Intent(context, AppointmentActivity.class);
                        intent.putExtra("leftTime", appointment.getLeftTime());
                        intent.putExtra("bikeNo", appointment.getBikeNo());
                        intent.putExtra("address", MapLocationManager.getInstance().getAddress());
                        callback.onSkip(Activity.RESULT_OK, "bike_subscribe", intent);
                    }
                }
            });
        }
    }

    /**
     * 处理未结束的骑行订单
     */
    private void handleRideCheck(RideCheck rideCheck)
    {
        // Stored before branching so onCheckComplete sees the latest state, including null.
        this.rideCheck = rideCheck;
        if (rideCheck == null)
        {
            if (callback != null)
            {
                callback.restoreView(Activity.RESULT_OK);
            }
        }
        else
        {
            // Location and status reporting start for every status. In the status 1 path,
            // reportRideOrder stops location reporting again straight away.
            LocationReportService.start(context); //开启上报位置
            RideStatusReporter.getInstance().start(context, rideCheck.getOrderGuid(), rideCheck.getCreateTime());
            //移除地图相机和点击监听
            aMap.setOnMarkerClickListener(DefaultMarkerClickListener.getInstance());
            aMap.setOnCameraChangeListener(null);
            aMap.setOnMapClickListener(null);
            int status = rideCheck.getStatus();
            // Clears all covers before either branch redraws the areas or leaves the map.
            coverManager.clear();
            // Status 1 is handled as a ride with unsettled fees; any other status as a ride still
            // in progress.
            if (status == 1)
            { //骑行费用未结算
                // 如果有欠费，流程不跑支付
                if (!rideCheck.isHasOverdue())
                {
                    // With overdue debt the settlement screen is skipped, but the order is still
                    // reported and the view restored.
                    Intent intent = new Intent(context, RideOverActivity.class);
                    intent.putExtra("rideCheck", JsonUtils.toJson(rideCheck));
                    context.startActivity(intent);
                }
                reportRideOrder(rideCheck.getOrderGuid());
                if (callback != null)
                {
                    callback.restoreView(Activity.RESULT_OK);
                }
                // Reloads area covers around the current camera target, with no command.
                areaHandler.searchCovers(aMap.getCameraPosition().target, null);
            }
            else
            {
                // Ride in progress: area covers and marker selection are cleared before the riding
                // screen is requested. The view is then restored with RESULT_CANCELED rather than
                // RESULT_OK.
                areaHandler.clearCovers();
                MarkerCoverItem.clearSelected();
                if (callback != null)
                {
                    Intent intent = new Intent(context, BikeRidingActivity.class);
                    intent.putExtra("rideOrder", JsonUtils.toJson(rideCheck));
                    intent.putExtra("checkShowForbiddenDialog", showForbiddenDialog);
                    // Reset after use, so one setCheckShowForbiddenDialog(true) reaches at most
                    // one riding screen.
                    showForbiddenDialog = false;
                    callback.onSkip(Activity.RESULT_OK, "bike_riding", intent);
                    callback.restoreView(Activity.RESULT_CANCELED);
                }
            }
        }
    }

    /**
     * 上报订单
     */
    private void reportRideOrder(String orderGuid)
    {
        // Stops location reporting, then sends the report request for the order with its callback.
        LocationReportService.stop(context);
        new RideReportRequest().setOrderGuid(orderGuid).
                buildCmd(context, new RideReportCallback(context))
                .execute();
    }

    @Override
    public void init(Context context, AMap map)
    {
        super.init(context, map);
    }

    @Override
    public void setLastOrder(String lastOrderStr)
    {
        super.setLastOrder(lastOrderStr);
        // Requires getOrCreateRideStatusCover to have run first, because rideStatusCover is used
        // here without a null check.
        rideStatusCover.setLastOrderStr(lastOrderStr);
    }

    public void setCheckShowForbiddenDialog(boolean checkShowForbiddenDialog)
    {
        this.showForbiddenDialog = checkShowForbiddenDialog;
    }

    @Override
    public void onOrderChecked(boolean isRide, String result)
    { //isRide表示该订单没有结束
        super.onOrderChecked(isRide, result);
        // The ride-status handler is paused while an order is unfinished and resumed otherwise.
        if (rideStatusCover != null)
        {
            rideStatusCover.setPaused(isRide);
        }
        // The same result string is parsed as a RideCheck when isRide and as an appointment
        // otherwise. A null parse is ignored by showAppointment, while handleRideCheck treats it
        // as no ride and restores the view.
        if (isRide)
        {
            handleRideCheck(JsonUtils.fromJson(result, RideCheck.class));
        }
        else
        {
            showAppointment(JsonUtils.fromJson(result, AppointmentCheckResult.class));
        }
    }

    public AreaCoverHandler getOrCreateAreaCover(){
        // Built once over the shared coverManager; getAreaCover and the info getters read the same
        // instance later.
        if(areaCover == null){
            areaCover = new AreaCoverManager(coverManager);
        }
        return areaCover;
    }

    public RideCoverHandler getOrCreateRideStatusCover(){
        // Built once over the shared coverManager; setLastOrder, getSelectedBikeNo and
        // getRideStatusCover depend on it.
        if(rideStatusCover == null){
            rideStatusCover = new NearbyTargetHandler(coverManager);
        }
        return rideStatusCover;
    }


    @Override
    public void onCheckComplete()
    {
        super.onCheckComplete();
        // Requires a non-null callback whenever no ride check is held.
        if (rideCheck == null)
        {
            callback.restoreView(Activity.RESULT_OK);
        }
    }

    public String getSelectedBikeNo()
    {
        // Null until the ride-status handler has been created.
        return rideStatusCover != null? rideStatusCover.getBikeNo() : null;
    }

    public ServiceAreaInfo getServiceAreaInfo()
    {
        return areaCover != null ? areaCover.getServiceAreaInfo() : null;
    }

    public NormParkAreaInfo getNormParkAreaInfo()
    {
        return areaCover != null ? areaCover.getNormParkAreaInfo() : null;
    }

    public ForbiddenParkAreaInfo getForbiddenParkAreaInfo()
    {
        return areaCover != null ? areaCover.getForbiddenParkAreaInfo() : null;
    }

    public AreaCoverManager getAreaCover()
    {
        return areaCover;
    }

    public NearbyTargetHandler getRideStatusCover()
    {
        return rideStatusCover;
    }

    /**
     * True only when forbidden-area info exists and its list holds at least one area.
     */
    public boolean hasForbiddenParkAreas()
    {
        ForbiddenParkAreaInfo forbiddenInfo = getForbiddenParkAreaInfo();
        return forbiddenInfo != null && forbiddenInfo.getForbiddenParkAreas() != null && forbiddenInfo.getForbiddenParkAreas().size() > 0;
    }
}
