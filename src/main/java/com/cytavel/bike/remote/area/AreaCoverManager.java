/*
 * Holds the six map layers around the user and routes map events to them. initCovers creates each
 * layer once, and it re-initialises and registers every layer with the shared event handler on
 * each call. dispatchLocation and reloadCovers feed positions to the layers, loadCovers and
 * stopCovers refresh them, and destroy stops them. Apart from destroy, queryNearBikes,
 * clearNearBikes and the info getters, the layer fields are used without null checks, so
 * initCovers must run first. The three info getters expose area data from their layers and return
 * null when a layer is absent.
 */
package com.cytavel.bike.remote.area;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.business.forbiddenparkarea.cover.ForbiddenParkAreaCover;
import com.cytavel.bike.business.forbiddenparkarea.model.entity.ForbiddenParkAreaInfo;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.nearbike.marker.NearBikeMarkerPresenter;
import com.cytavel.bike.business.nearpark.marker.ParkMarkerPresenter;
import com.cytavel.bike.business.normalpark.marker.NormParkMarkerPresenter;
import com.cytavel.bike.business.normparkarea.model.entity.NormParkAreaInfo;
import com.cytavel.bike.business.normparkarea.presenter.NormParkAreaPresenter;
import com.cytavel.bike.business.servicearea.ServiceAreaPresenter;
import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.marker.MarkerCoverItem;
import com.cytavel.mapbundle.manager.area.BaseAreaCoverManager;
import com.cytavel.mapbundle.manager.area.layer.CoverLayer;

/**
 * 服务区管理器
 *
 */
public class AreaCoverManager extends BaseAreaCoverManager
{

    private NearBikeMarkerPresenter nearBikeCover; //附近单车图层
    private CoverLayer normParkCover; //正常停车区图层
    private CoverLayer nearParkCover; //停车点图层
    private CoverLayer normalParkCover; //正常停车标记图层
    private CoverLayer serviceAreaCover; //服务区多边形图层
    private CoverLayer forbiddenParkCover; //禁停区图层

    public AreaCoverManager(CoverManager coverManager) {
        super(coverManager);
    }

    public void initCovers() {

        // Reads the configured change distance from ride preferences, passing the current value as
        // the default.
        changeDistance = SPHandle.getInstance(context, "sp_ride_config").getInt("ride_config_change_distance", changeDistance);
        // 附近单车图层
        if (nearBikeCover == null) {
            nearBikeCover = new NearBikeMarkerPresenter(coverManager);
        }
        // Layers are created only once, but init and register run on every call, which rebinds
        // them to the current context and map.
        nearBikeCover.init(context, aMap);
        nearBikeCover.register(eventHandler); //注册事件

        // 正常停车区图层
        if (normParkCover == null) {
            normParkCover = new NormParkAreaPresenter(coverManager);
        }
        normParkCover.init(context, aMap);
        normParkCover.register(eventHandler); //注册事件

        // 停车点图层
        if (nearParkCover == null) {
            nearParkCover = new ParkMarkerPresenter(coverManager);
        }
        nearParkCover.init(context, aMap);
        nearParkCover.register(eventHandler);

        // 正常停车标记图层
        if (normalParkCover == null) {
            normalParkCover = new NormParkMarkerPresenter(coverManager);
        }
        normalParkCover.init(context, aMap);
        normalParkCover.register(eventHandler);

        // 服务区图层
        if (serviceAreaCover == null) {
            serviceAreaCover = new ServiceAreaPresenter(coverManager);
        }
        serviceAreaCover.init(context, aMap);
        serviceAreaCover.register(eventHandler);

        // 禁停区图层
        if (forbiddenParkCover == null) {
            forbiddenParkCover = new ForbiddenParkAreaCover(coverManager);
        }
        forbiddenParkCover.init(context, aMap);
        forbiddenParkCover.register(eventHandler);
    }

    /**
     * Null-safe stop, so destroy works even if initCovers never ran.
     */
    private void stopLayer(CoverLayer layer) {
        if (layer != null) {
            layer.stop();
        }
    }

    /**
     * 查询单车信息
     */
    public MarkerCoverItem queryNearBikes(NearBikesInfo info) {
        // Returns null until initCovers has created the bike layer; otherwise the layer adds a
        // marker for the bike and returns it.
        return nearBikeCover == null ? null : nearBikeCover.addBikeMarker(info);
    }

    protected void dispatchLocation(LatLng latLng, String cmd) {

        // The riding command skips the nearby-bike layer, so only the parking and forbidden layers
        // follow the position. A null or any other command updates all five location layers.
        // Neither branch updates the service-area layer.
        if(cmd != null && "COMMAND_CHECK_COVER_ON_RIDING".contentEquals(cmd)) {
            normParkCover.onLocationChanged(latLng);
            nearParkCover.onLocationChanged(latLng);
            normalParkCover.onLocationChanged(latLng);
            forbiddenParkCover.onLocationChanged(latLng);
        } else {
            nearBikeCover.onLocationChanged(latLng);
            normParkCover.onLocationChanged(latLng);
            nearParkCover.onLocationChanged(latLng);
            normalParkCover.onLocationChanged(latLng);
            forbiddenParkCover.onLocationChanged(latLng);
        }
    }

    @Override
    public void loadCovers(LatLng latLng, String cmd, boolean isSearch) {
        // After the base load, the service-area, normal-parking-marker and forbidden-area layers
        // are refreshed.
        super.loadCovers(latLng, cmd, isSearch);
        //刷新服务区图层
        serviceAreaCover.refresh();
        //刷新正常停车标记图层
        normalParkCover.refresh();
        //刷新禁停区图层
        forbiddenParkCover.refresh();
    }

    /**
     * Stored in "sp_cache", which BikeClearCacheReceiver wipes on its clear-cache broadcast.
     */
    protected void saveAddress(String address) {
        //地址
        SPHandle.getInstance(context, "sp_cache").putString("amap.search.address", address);
    }

    /**
     * Null-safe, so it can run before initCovers.
     */
    protected void clearNearBikes()
    {
        if (nearBikeCover != null)
        {
            nearBikeCover.clear();
        }
    }

    /**
     * Re-queries four layers at the position from MapLocationManager.getCurrentLatLng rather than
     * the camera. The service-area layer receives null, and nearby bikes are not reloaded.
     */
    @Override
    public void reloadCovers()
    {
        //正常停车区
        normParkCover.onLocationChanged(MapLocationManager.getInstance().getCurrentLatLng());
        //停车点
        nearParkCover.onLocationChanged(MapLocationManager.getInstance().getCurrentLatLng());
        //正常停车标记
        normalParkCover.onLocationChanged(MapLocationManager.getInstance().getCurrentLatLng());
        //禁停区图层
        forbiddenParkCover.onLocationChanged(MapLocationManager.getInstance().getCurrentLatLng());
        //服务区
        serviceAreaCover.onLocationChanged(null);
    }

    @Override
    public void destroy()
    {
        // Base teardown runs first, then each layer is stopped; any layer never created is
        // skipped.
        super.destroy();
        stopLayer(nearBikeCover);
        stopLayer(normParkCover);
        stopLayer(nearParkCover);
        stopLayer(normalParkCover);
        stopLayer(serviceAreaCover);
        stopLayer(forbiddenParkCover);
    }

    /**
     * Calls refresh rather than stop on five layers and leaves the nearby-bike layer untouched.
     */
    public void stopCovers(){
        nearParkCover.refresh();
        normalParkCover.refresh();
        normParkCover.refresh();
        serviceAreaCover.refresh();
        forbiddenParkCover.refresh();
    }

    public ServiceAreaInfo getServiceAreaInfo()
    {
        // Casts to the concrete presenter to read its info; null when the layer is missing or of
        // another type.
        return serviceAreaCover != null && serviceAreaCover instanceof ServiceAreaPresenter ? ((ServiceAreaPresenter)serviceAreaCover).getServiceAreaInfo() : null;
    }

    public NormParkAreaInfo getNormParkAreaInfo()
    {
        // Same pattern for normal parking areas: null unless the layer is a NormParkAreaPresenter.
        return normParkCover != null && normParkCover instanceof NormParkAreaPresenter ?
                ((NormParkAreaPresenter)normParkCover).getAreaInfo() : null;
    }

    public ForbiddenParkAreaInfo getForbiddenParkAreaInfo()
    {
        // Same pattern for forbidden areas; hasForbiddenParkAreas in BikeMapCoverManager builds on
        // this.
        return forbiddenParkCover != null && forbiddenParkCover instanceof ForbiddenParkAreaCover ?
                ((ForbiddenParkAreaCover)forbiddenParkCover).getAreaInfo() : null;
    }
}
