/*
 * Drives the bike tab of a map home screen, turning lifecycle calls, map camera moves, local
 * broadcasts and activity results into calls on MainView and the shared BikeMapCoverManager.
 * start() builds the collaborators that most other methods use, so it must run before them. An
 * unlock begins in scanBarcode (request 1000) and goes on to a card check through requestGetCard
 * and showCollectCard, then to a collect-card page (1003) or an open-lock loading page (1002).
 * orderState, rideCheckJson and pendingBikeNo carry the current order between these steps, and
 * they decide refresh rules, the customer-service page and how locating behaves.
 */
package com.cytavel.bike.business.main.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.advert.BikeHomeAdvertActivity;
import com.cytavel.bike.business.appointment.AppointmentActivity;
import com.cytavel.bike.business.appointment.model.entity.AppointmentCheckResult;
import com.cytavel.bike.business.appointment.receiver.AppointmentReceiver;
import com.cytavel.bike.business.coverage.ServiceAreaChecker;
import com.cytavel.bike.business.custservice.BikeCustServiceActivity;
import com.cytavel.bike.business.custservice.BikeRidingCustServiceActivity;
import com.cytavel.bike.business.forbiddenparkarea.model.entity.CityForbiddenInfo;
import com.cytavel.bike.business.funds.FundsContract;
import com.cytavel.bike.business.getcard.model.api.GetCardRequest;
import com.cytavel.bike.business.getcard.model.entity.GetCardInfo;
import com.cytavel.bike.business.main.bottomtip.BikeChargeInfoView;
import com.cytavel.bike.business.main.bottomtip.BottomTip;
import com.cytavel.bike.business.main.bottomtip.BottomTipScheduler;
import com.cytavel.bike.business.main.bottomtip.ForbiddenParkTipView;
import com.cytavel.bike.business.main.bottomtip.ServiceAreaTipView;
import com.cytavel.bike.business.scancodestatus.presenter.ScanCodeStatusPresenter;
import com.cytavel.bike.business.scancodestatus.presenter.ScanCodeStatusPresenterImpl;
import com.cytavel.bike.business.search.BikeSearchActivity;
import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bike.remote.guide.UseBikeGuideHelper;
import com.cytavel.bike.ubt.BikeClickBtnLogEvents;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.flowprogess.FlowReceiverPresenter;
import com.cytavel.bundlelibrary.business.flowprogess.FlowReceiverPresenterImpl;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.BaseBusinessPresenter;
import com.cytavel.bundlelibrary.business.scancode.autoscan.OpenLockActivity;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.common.log.Logger;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.mapbundle.CameraChangeListener;
import com.cytavel.mapbundle.MapCameraHelper;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.MapPositionUtils;
import com.cytavel.mapbundle.DefaultMarkerClickListener;
import com.cytavel.mapbundle.cover.MapCoverManager;
import com.cytavel.mapbundle.state.MapMoveState;
import com.cytavel.orderlibrary.arrearspay.presenter.ArrearsPayPresenter;
import com.cytavel.orderlibrary.arrearspay.presenter.ArrearsPayPresenterImpl;
import com.cytavel.orderlibrary.arrearspay.receiver.ArrearsPaySuccessReceiver;
import com.cytavel.orderlibrary.riding.model.entity.LastOrder;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.login.LoginActivity;
import com.cytavel.userbundle.utils.FundsInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for appointment broadcasts, scan dismissal, flow progress,
 * cover refresh and update, camera changes and arrears-payment success, so these interface methods
 * are driven from outside this class.
 */
public class BikeMainController extends BaseBusinessPresenter implements AppointmentReceiver.StatusListener, MainPresenter, ScanCodeStatusPresenter.DismissListener, FlowReceiverPresenter.FlowListener, MapCoverManager.OnRefreshListener, MapCoverManager.OnCoverUpdateListener, CameraChangeListener, ArrearsPaySuccessReceiver.PaySuccessListener {
    private AppointmentReceiver appointmentReceiver;
    private ScanCodeStatusPresenter scanStatusPresenter;
    private FlowReceiverPresenter flowPresenter;
    private ArrearsPayPresenter arrearsPayPresenter;
    private AMap aMap;
    private MapCameraHelper mapHelper;
    /**
     * Camera target saved when a top panel opens in onSkip; restoreView(-1) moves back to it and
     * clears it.
     */
    private LatLng targetLatLng;
    /**
     * Set false by scanBarcode and onLockCancelled and true by onOpenLockSuccess and onCheckOrder;
     * showCollectCard reads it to skip the loading page, and it is forwarded when switching to the
     * electric tab.
     */
    private boolean openLockSuccess;
    /**
     * Raw JSON from onCheckOrder or onAppointmentCheck, parsed again at each use; resetOrderState
     * sets it to null.
     */
    private String rideCheckJson;
    /**
     * Bike number of the current appointment, passed to the scanner so the scan can target that
     * bike; set back to null when the appointment ends.
     */
    private String pendingBikeNo;
    // 1: idle, 2: appointment, 3: riding, 4: riding check with status 1
    private int orderState = 1;
    private BikeMapCoverManager bikeRemoteManager;
    /**
     * Decides whether a tip's level may be shown and keeps the levels the user has closed until
     * clearBottomInfo resets it.
     */
    private BottomTipScheduler bottomTipManager;
    /**
     * When non-null, startScan shows the arrears dialog instead of checking scan status.
     */
    private LastOrder lastOrder;
    private ArrearsPaySuccessReceiver arrearsPaySuccessReceiver;


    /**
     * Top view key recorded at the last refresh; locateMapPosition compares it with the current
     * key to know whether the panel changed.
     */
    private String topViewKey;
    private BroadcastReceiver serviceAreaReceiver;
    private BroadcastReceiver forbiddenAreaReceiver;
    private BroadcastReceiver mineInfoReceiver;
    private FundsContract chargeInfoPresenter;
    private FundsInfo fundsInfo;
    /**
     * Set when the first-use broadcast arrives while the page is hidden, so onPageShown can show
     * the guide later.
     */
    private boolean showFirstUseGuide;
    private boolean pageShown;
    /**
     * Set by markRefreshPending after an unlock step and used only once, by the next onCheckOrder.
     */
    private boolean refreshAfterOpen;

    private MainPresenter.MainView mainView;

    /**
     * Only stores the view and the map here; the collaborators are built in start().
     */
    public BikeMainController(Context context, AMap aMap, MainPresenter.MainView mainView) {
        super(context, 1, mainView);
        this.mainView = mainView;
        this.aMap = aMap;
        mapHelper = new MapCameraHelper(context, aMap);
    }

    /**
     * Acts only on the first broadcast. The parking tip shows when the ride check cannot be parsed
     * or its status is not 0.
     */
    private void registerForbiddenAreaReceiver() {
        forbiddenAreaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                RideCheck rideCheck = JsonUtils.fromJson(rideCheckJson, RideCheck.class);
                if (rideCheck == null || rideCheck.getStatus() != 0) {
                    showForbiddenParkTip();
                }
                // Removing itself here means later broadcasts are ignored; onDestroy unregisters
                // it again in case no broadcast ever came.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(forbiddenAreaReceiver);
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(forbiddenAreaReceiver, new IntentFilter("com.cytavel.bikebundle.forbidden_area_action"));

    }

    /**
     * Same one-shot pattern as the forbidden-area receiver, but it rebuilds every bottom tip
     * instead of adding just the parking tip.
     */
    private void registerServiceAreaReceiver() {
        serviceAreaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                RideCheck rideCheck = JsonUtils.fromJson(rideCheckJson, RideCheck.class);
                if (rideCheck == null || rideCheck.getStatus() != 0) {
                    refreshBottomTips();
                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(serviceAreaReceiver);
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(serviceAreaReceiver, new IntentFilter("com.cytavel.bikebundle.service_area_action"));
    }

    /**
     * An existing receiver is dropped first, so only one stays registered and listener calls are
     * never doubled.
     */
    private void registerAppointmentReceiver() {
        if (appointmentReceiver != null) {
            unregisterAppointmentReceiver();
        }
        appointmentReceiver = new AppointmentReceiver();
        appointmentReceiver.setListener(this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(appointmentReceiver, new IntentFilter("receiver.appointment.action"));
    }

    private void unregisterAppointmentReceiver() {
        if (appointmentReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(appointmentReceiver);
            appointmentReceiver = null;
        }

    }

    /**
     * Replaces any earlier receiver for the same reason as registerAppointmentReceiver.
     */
    private void registerArrearsPayReceiver() {
        if (arrearsPaySuccessReceiver != null) {
            unregisterArrearsPayReceiver();
        }
        arrearsPaySuccessReceiver = new ArrearsPaySuccessReceiver();
        arrearsPaySuccessReceiver.setPaySuccessListener(this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(arrearsPaySuccessReceiver, new IntentFilter("receiver.arrearspaysuccess.action"));
    }

    private void unregisterArrearsPayReceiver() {
        if (arrearsPaySuccessReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(arrearsPaySuccessReceiver);
            arrearsPaySuccessReceiver = null;
        }

    }

    /**
     * Does nothing when logged out. The result is cached in fundsInfo, which showChargeInfo and
     * openLockLoading read later.
     */
    private void loadFundsInfo() {
        if (isLoggedIn()) {
            FundsInfoManager.getInstance().loadFundsInfo(mContext, new FundsInfoManager.FundsCallback() {
                public void onResult(FundsInfo fundsInfo) {
                    BikeMainController.this.fundsInfo = fundsInfo;
                    onFundsLoaded(BikeMainController.this.fundsInfo);
                }
            });
        }
    }

    /**
     * Being logged in means the stored login token is non-empty.
     */
    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(AccountManager.getInstance().getLoginInfo().getToken());
    }

    /**
     * The advert panel uses the key "bike_advert_home"; resetOrderState treats that key like an
     * empty top area.
     */
    private void showAdvertEntry() {
        Intent intent = new Intent(mContext, BikeHomeAdvertActivity.class);
        mainView.onTopInfoView("bike_advert_home", intent);
        mainView.onTopShadowVisible(false);
    }

    /**
     * Clears the bottom area and then offers the charge, service-area and forbidden-parking tips
     * in turn, each through addBottomTip, so the scheduler decides which of them reaches the view.
     */
    private void refreshBottomTips() {
        mainView.onBottomInfoViewGone();
        showChargeInfo(fundsInfo);
        showServiceAreaTip();
        showForbiddenParkTip();
    }

    /**
     * No tip appears when there is no service-area info. Outside the area it shows type 1 with the
     * outside penalty. Inside but within penalty distance it shows type 2 when sendback is set, or
     * type 3 otherwise.
     */
    private void showServiceAreaTip() {
        ServiceAreaInfo serviceAreaInfo = BikeMapCoverManager.getInstance().getServiceAreaInfo();
        if (serviceAreaInfo != null) {
            ServiceAreaTipView serviceAreaTipView = new ServiceAreaTipView(mContext);
            if (ServiceAreaChecker.isOutsideServiceArea(MapLocationManager.getInstance().getCurrentLatLng())) {
                serviceAreaTipView.showAreaTip(1, serviceAreaInfo.getOutSidePenalty());
                addBottomTip(serviceAreaTipView);
            } else if (ServiceAreaChecker.isWithinPenaltyDistance(MapLocationManager.getInstance().getCurrentLatLng())) {
                serviceAreaTipView.showAreaTip(serviceAreaInfo.isSendback() ? 2 : 3, serviceAreaInfo.getOutOfSaPenalty());
                addBottomTip(serviceAreaTipView);
            }
            // The close listener is attached even when neither branch added the view; closing a
            // shown tip excludes its level and rebuilds the tips.
            serviceAreaTipView.setBottomTipListener(new BottomTip.BottomTipListener() {
                @Override
                public void onTipClosed(int viewLevel) {
                    onBottomTipAction(viewLevel);
                }
            });
        }
    }

    /**
     * The flag is handed to setCheckShowForbiddenDialog in onCheckOrder and cleared there.
     */
    private void markRefreshPending() {
        refreshAfterOpen = true;
    }

    /**
     * Shows the guide at once when the page is visible, otherwise defers it to onPageShown; a
     * false or missing extra cancels a deferred guide.
     */
    private void registerFirstUseReceiver() {
        mineInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isFirstUse = intent.getBooleanExtra("isFirstUse", false);
                if (isFirstUse) {
                    if (pageShown) {
                        showFirstUseGuide = false;
                        UseBikeGuideHelper.showUseBikeGuide(mContext);
                    } else {
                        showFirstUseGuide = true;
                    }
                } else {
                    showFirstUseGuide = false;
                }
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mineInfoReceiver, new IntentFilter("com.cytavel.userbundle.mineinfo"));
    }

    /**
     * Returns early once destroyed, because this runs from a network callback that can arrive
     * late.
     */
    private void showCollectCard(GetCardInfo cardInfo, String bikeNo) {
        if (isDestroy()) return;
        mainView.hideLoading();
        boolean hasForbiddenAreas = BikeMapCoverManager.getInstance().hasForbiddenParkAreas();
        // Falls back to the open-lock loading page when there is no card info, its status is
        // false, or forbidden parking areas exist; when the lock is already open it opens nothing.
        if (cardInfo == null || !cardInfo.isStatus() || hasForbiddenAreas) {
            if (!openLockSuccess) {
                openLockLoading(bikeNo);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.cytavel.advertbundle.business.collectcard.opencard.CollectCardActivity");
        intent.putExtra("bikeNo", bikeNo);
        intent.putExtra("isElectricBike", false);
        intent.putExtra("activityId", cardInfo.getActivityId());
        mainView.startActivityForResult(intent, 1003);

    }

    /**
     * The view reaches MainView only when the scheduler accepts its level; otherwise it is
     * dropped.
     */
    private void addBottomTip(BottomTip bottomTip) {
        if (bottomTipManager.tryShow(bottomTip.getViewLevel())) {
            mainView.onBottomInfoView((View) bottomTip);
        }
    }

    /**
     * Only hides the tab group; restoreView(-1) is what shows it again.
     */
    private void onFundsLoaded(FundsInfo fundsInfo) {
        if (FundsInfoUtils.shouldHideTabGroup(fundsInfo)) {
            mainView.onTabGroupVisible(false);
        }
    }

    /**
     * Keeps the view's presenter in chargeInfoPresenter and adds the view only if it is still
     * visible after updateChargeInfo.
     */
    private void showChargeInfo(FundsInfo fundsInfo) {
        if (fundsInfo != null) {
            BikeChargeInfoView chargeInfoView = new BikeChargeInfoView(getContext());
            chargeInfoPresenter = chargeInfoView.getPresenter();
            chargeInfoPresenter.updateChargeInfo(fundsInfo);
            chargeInfoView.setBottomTipListener(new BottomTip.BottomTipListener() {
                @Override
                public void onTipClosed(int viewLevel) {
                    onBottomTipAction(viewLevel);
                }
            });
            if (chargeInfoView.getVisibility() == View.VISIBLE) {
                addBottomTip(chargeInfoView);
            }

        }
    }

    /**
     * Example: closing a tip of level L excludes L in the scheduler, and the rebuild lets the next
     * eligible tip take its place.
     */
    private void onBottomTipAction(int viewLevel) {
        bottomTipManager.addExcludedLevel(viewLevel);
        refreshBottomTips();
    }

    /**
     * When the card check is enabled, a loading indicator shows until showCollectCard hides it;
     * otherwise null card info sends the flow straight to the open-lock branch.
     */
    private void requestGetCard(final String bikeNo) {
        if( collectCardEnabled) {
			mainView.showLoading();
			new GetCardRequest().setBikeNo(bikeNo).buildCmd(mContext, new ApiCallback<GetCardInfo>(this) {
                @Override
                public void onApiSuccess(GetCardInfo cardInfo) {
                    showCollectCard(cardInfo, bikeNo);
                }
            }).execute();
        } else {
            showCollectCard(null, bikeNo);
        }
    }

    /**
     * Empty messages are ignored; others show a type-2 alert with one acknowledge button.
     */
    private void showAlertMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            mainView.showAlert(2, null, message, getString(R.string.know), null, null, null);
        }
    }

    /**
     * Result arrives as request 1002; the funds extras are added only once funds info has loaded.
     */
    private void openLockLoading(String bikeNo) {
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.cytavel.atlas.business.openloading.OpenLockLoadingActivity");
        if (fundsInfo != null) {
            intent.putExtra("freeDeptType", fundsInfo.getInFreeDeptType());
            intent.putExtra("deposit", fundsInfo.getDeposit());
        }
        intent.putExtra("tips_type", 1);
        intent.putExtra("bikeNo", bikeNo);
        mainView.startActivityForResult(intent, 1002);
    }

    /**
     * The flow receiver is registered before the scanner opens so progress broadcasts are caught,
     * and the unlock flag is reset for the new attempt.
     */
    @Override
    public void scanBarcode() {
        flowPresenter.registerReceiver();
        openLockSuccess = false;
        Intent intent = new Intent(mContext, OpenLockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isShowHelp", true);
        intent.putExtra("bikeTabType", 1);
        intent.putExtra("bikeNo", pendingBikeNo);
        mainView.startActivityForResult(intent, 1000);
    }

    /**
     * Status 0 only hides the bottom area; status -1 rebuilds the full idle home; any other value
     * does nothing.
     */
    @Override
    public void restoreView(int status) {
        if (status == 0) {
            mainView.onBottomInfoViewGone();
        } else if (status == -1) {
            mainView.onTargetSiteVisibleChange(true);
            mainView.onTabGroupVisible(true);
            loadFundsInfo();
            // A bike's panel closed leaves its marker unselected, so the bike opens again on a tap.
            if ("bike_bikeinfo".equalsIgnoreCase(mainView.getTopViewKey())) {
                bikeRemoteManager.resetCover();
            }
            mainView.onTopInfoViewGone();
            showAdvertEntry();
            mapHelper.setCameraChangeListener(this);
            // Moves back to where the user was before the panel opened, then clears the value so
            // the next onSkip records a fresh position.
            if (targetLatLng != null) {
                MapPositionUtils.moveCamera(targetLatLng, mapHelper.getMap());
                targetLatLng = null;
            }
            mainView.setTitleImage(R.drawable.title_hello);
            mainView.onRightImgVisible(true);
            mainView.onRightOtherImgVisible(true);

            // Stops listening for flow and appointment broadcasts once the home view is back.
            if (flowPresenter != null) {
                flowPresenter.unregisterReceiver();
            }
            unregisterAppointmentReceiver();
        }
    }

    /**
     * Request 1000 is handled whatever the result code; all other requests act only on RESULT_OK.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode != Activity.RESULT_OK) {
                // A cancelled or failed scan drops flow type 1.
                flowPresenter.removeFlowType(1);
            } else {
                // Electric bikes are handed to tab 2 with switchCacheType 2001 and the unlock
                // flag, the same extras that onSwitchCache reads; other bikes go on to the card
                // check.
                if (data.getBooleanExtra("isElectricBike", false)) {
                    data.putExtra("switchCacheType", 2001);
                    data.putExtra("isOpenLockSuccess", openLockSuccess);
                    mainView.onTabChange(2, data);
                } else {
                    markRefreshPending();
                    requestGetCard(data.getStringExtra("bikeNo"));
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                if (data != null) {
                    // Both default to 0, and a result with lat or lng equal to 0 leaves the camera
                    // where it is.
                    double lng = data.getDoubleExtra("searchLng", 0);
                    double lat = data.getDoubleExtra("searchLat", 0);
                    if (lat != 0 && lng != 0) {
                        MapPositionUtils.moveCamera(lat, lng, mapHelper.getMap());
                    }
                }
            } else if (requestCode == 1002) {
                Logger.debug("开锁页Loading回来");
                // A failed loading page restarts the scan; otherwise any alert is shown and a
                // refresh is marked pending.
                if (data.getBooleanExtra("failed", false)) {
                    scanBarcode();
                } else {
                    String alertMessage = data.getStringExtra("alertMsg");
                    if (!TextUtils.isEmpty(alertMessage)) {
                        showAlertMessage(alertMessage);
                    }
                    markRefreshPending();
                }
            } else if (requestCode == 1003) {
                data.getBooleanExtra("isElectricBike", false);
                showCollectCard(null, data.getStringExtra("bikeNo"));
            }
        }
    }

    /**
     * Status 1 means an appointment was made: map clicks stop, only the booked bike's marker is
     * kept, the appointment panel opens and the state becomes 2. Status 2 means it ended: the idle
     * home comes back and the covers reload.
     */
    @Override
    public void onStatusChanged(int status, Intent intent) {
        if (status == 1) {
            aMap.setOnMapClickListener(null);
            List<String> bikes = new ArrayList<>();
            bikes.add(intent.getStringExtra("bikeNo"));
            bikeRemoteManager.getCoverManager().retainCovers("tag_marker_bike", bikes);
            aMap.setOnMarkerClickListener(DefaultMarkerClickListener.getInstance());
            Intent appointmentIntent = new Intent(mContext, AppointmentActivity.class);
            appointmentIntent.putExtra("leftTime", intent.getLongExtra("leftTime", -1));
            appointmentIntent.putExtra("bikeNo", intent.getStringExtra("bikeNo"));
            appointmentIntent.putExtra("address", intent.getStringExtra("address"));
            onSkip(-1, "bike_subscribe", appointmentIntent);
            pendingBikeNo = intent.getStringExtra("bikeNo");
            orderState = 2;
        } else if (status == 2) {
            aMap.setOnMapClickListener(null);
            restoreView(-1);
            // Exceptions from the reload are caught and printed, so the bike number and state
            // below are still reset.
            try {
                bikeRemoteManager.getAreaCover().searchCovers(aMap.getCameraPosition().target, null);
                bikeRemoteManager.getRideStatusCover().reload();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pendingBikeNo = null;
            orderState = 1;
        }
    }

    /**
     * Type 0 only logs the key; any other type opens a top panel and hides the target site and
     * tabs.
     */
    @Override
    public void onSkip(int type, String key, Intent intent) {
        if (type == 0) {
            Logger.debug("onSkip Bottom  key = " + key);
        } else {
            // The camera is saved only when nothing is saved yet, so panels opened one after
            // another keep the first position.
            if (targetLatLng == null) {
                CameraPosition cameraPosition = mapHelper.getCameraPosition();
                if (cameraPosition != null) {
                    targetLatLng = cameraPosition.target;
                }
            }
            mainView.onTargetSiteVisibleChange(false);
            mainView.onTabGroupVisible(false);
            mainView.onTopInfoView(key, intent);
            mainView.onTopShadowVisible(true);
            // Only the bike-info and appointment panels listen for appointment status.
            if ("bike_bikeinfo".equalsIgnoreCase(key) || "bike_subscribe".equalsIgnoreCase(key)) {
                registerAppointmentReceiver();
            }
        }
    }

    /**
     * Only type 2001 acts; it re-registers the flow receiver, marks a refresh when the lock is
     * already open, and runs the card check. openLockSuccess is overwritten for every type.
     */
    public void onSwitchCache(Intent intent) {
        int cacheType = intent.getIntExtra("switchCacheType", 0);
        openLockSuccess = intent.getBooleanExtra("isOpenLockSuccess", false);
        if (cacheType == 2001) {
            flowPresenter.registerReceiver();
            Logger.debug("isOpenLockSuccess" + openLockSuccess);
            if (openLockSuccess) {
                markRefreshPending();
            }
            requestGetCard(intent.getStringExtra("bikeNo"));
        }
        Logger.debug("onSwitchCache" + cacheType);
    }

    public void onCameraUpdate(AMap aMap, CameraPosition cameraPosition) {

    }

    /**
     * Records the current top view key, then asks the cover manager to run "command_cover_all" at
     * the camera target; with no camera position no command runs.
     */
    @Override
    public void refresh(boolean force) {
        if (mainView != null) {
            topViewKey = mainView.getTopViewKey();
        }
        if (mapHelper != null) {
            CameraPosition cameraPosition = mapHelper.getCameraPosition();
            if (cameraPosition != null) {
                LatLng latLng = cameraPosition.target;
                bikeRemoteManager.executeCommand(latLng, "command_cover_all", force);
            }
        }
    }

    /**
     * Limits refresh only while the page is shown. Example: state 3 with "bike_servicearea" gives
     * false and with "bike_nearbike" gives true, while states 1 and 4 give false for every key.
     * When the page is hidden every key gives true.
     */
    @Override
    public boolean isSupportRefresh(String key) {
        boolean supportRefresh = true;
        if (pageShown) {
            if (orderState == 4) {
                supportRefresh = false;
            } else if (orderState == 3 || orderState == 2) {
                if ("bike_servicearea".equalsIgnoreCase(key) ||
                        "bike_norm_park_area".equalsIgnoreCase(key) ||
                        "bike_nearpark".equalsIgnoreCase(key) ||
                        "bike_normpark".equalsIgnoreCase(key) ||
                        "bike_forbidden_park_area".equalsIgnoreCase(key)) {
                    supportRefresh = false;
                } else if ("bike_nearbike".equalsIgnoreCase(key)) {
                }
            } else if (orderState == 1) {
                supportRefresh = false;
            }
        }
        return supportRefresh;
    }

    /**
     * Ignores moves made by code and null positions; user moves trigger a non-forced refresh.
     */
    public void onCameraMoveEnd(AMap aMap, CameraPosition cameraPosition) {
        if (MapMoveState.isMovedByCode()) return;
        if (cameraPosition == null) return;
        refresh(false);
    }

    /**
     * Also marks a refresh pending, so the next onCheckOrder passes true to
     * setCheckShowForbiddenDialog.
     */
    public void onOpenLockSuccess(String alertMsg) {
        refreshOrderStatus();
        openLockSuccess = true;
        showAlertMessage(alertMsg);
        Logger.debug("onOpenLockSuccess");
        markRefreshPending();
    }

    /**
     * Does nothing once destroyed; true starts the animation, false passes 1000 to onStartForTime.
     */
    public void setRefreshing(boolean refreshing) {
        if (isDestroy()) {
            return;
        }
        if (refreshing) {
            mainView.onStartRefreshAnim();
        } else {
            mainView.onStartForTime(1000);
        }
    }

    /**
     * The arrears dialog shows here at most once, guarded by the stored flag
     * "isArrearsPayAlreadyShown", which this class never clears; startScan still shows arrears
     * whenever lastOrder is set.
     */
    public void onLastOrderLoaded(String lastOrderJson) {
        if (mainView != null) {
            mainView.onScanViewVisible(true);
        }
        this.lastOrder = JsonUtils.fromJson(lastOrderJson, LastOrder.class);
        if (bikeRemoteManager != null) {
            bikeRemoteManager.setLastOrder(lastOrderJson);
        }
        boolean isShow = SPHandle.getInstance(mContext).getBoolean("isArrearsPayAlreadyShown", false);
        if (lastOrder != null && !isShow) {
            arrearsPayPresenter.showArrears(lastOrder);
            SPHandle.getInstance(mContext).putBoolean("isArrearsPayAlreadyShown", true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The order status refreshes only while the page is visible.
        if (pageShown) {
            refreshOrderStatus();
        }
    }

    @Override
    public void start() {
        scanStatusPresenter = new ScanCodeStatusPresenterImpl(mContext, mainView, mainView, mainView);
        scanStatusPresenter.setDismissListener(this);
        // The cover manager is a shared singleton; its listeners are set before init binds it to
        // this map.
        bikeRemoteManager = BikeMapCoverManager.getInstance();
        bikeRemoteManager.setOnRefreshListener(this);
        bikeRemoteManager.setOnCoverUpdateListener(this);
        bikeRemoteManager.init(mContext, aMap);
        bottomTipManager = new BottomTipScheduler();
        flowPresenter = new FlowReceiverPresenterImpl(mContext);
        flowPresenter.setFlowListener(this);
        arrearsPayPresenter = new ArrearsPayPresenterImpl(mContext, mainView, mainView);

        // Both area receivers are registered once per start and remove themselves on their first
        // broadcast.
        registerServiceAreaReceiver();
        registerForbiddenAreaReceiver();
        loadFundsInfo();
    }

    /**
     * Puts the page into riding mode. Status 1 gives state 4, and any other status or a failed
     * parse gives state 3.
     */
    public void onCheckOrder(String rideCheckJson) {
        this.rideCheckJson = rideCheckJson;
        RideCheck check = JsonUtils.fromJson(this.rideCheckJson, RideCheck.class);
        if (check != null && check.getStatus() == 1) {
            orderState = 4;
        } else {
            orderState = 3;
        }
        mainView.onRightImgVisible(false);
        mainView.onRightOtherImgVisible(false);
        mainView.onScanViewVisible(false);
        mainView.setTitle(getString(R.string.riding_detail));
        mainView.onBottomInfoViewGone();
        // The pending-refresh flag is passed on and cleared, so the forbidden-parking dialog check
        // applies only to the first check after an unlock.
        bikeRemoteManager.setCheckShowForbiddenDialog(refreshAfterOpen);
        refreshAfterOpen = false;
        bikeRemoteManager.setRideStatus(true, this.rideCheckJson);
        // The flow changes from type 1 to types 3 and 2.
        flowPresenter.removeFlowType(1);
        flowPresenter.addFlowType(3);
        flowPresenter.addFlowType(2);
        Logger.info("Bike onCheckOrder");
        openLockSuccess = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mineInfoReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mineInfoReceiver);
        }
        unregisterArrearsPayReceiver();
        // The area receivers, when no broadcast removed them yet, and a panel's appointment receiver.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(serviceAreaReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(forbiddenAreaReceiver);
        unregisterAppointmentReceiver();
    }

    /**
     * Sets the appointment state; the booked bike number is taken only when the JSON parses.
     */
    public void onAppointmentCheck(String rideCheckJson) {
        this.rideCheckJson = rideCheckJson;
        orderState = 2;
        bikeRemoteManager.setRideStatus(false, this.rideCheckJson);
        AppointmentCheckResult appointmentCheckResult = JsonUtils.fromJson(rideCheckJson, AppointmentCheckResult.class);
        if (appointmentCheckResult != null) {
            pendingBikeNo = appointmentCheckResult.getBikeNo();
        }
    }

    @Override
    public void reset() {
        restoreView(-1);
    }

    /**
     * Logged-out users go to login. Only state 3 opens the riding service page. Order and bike
     * extras are added when the check parses, while the raw JSON is always passed.
     */
    @Override
    public void openRightMenu() {
        if (!isLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            UbtUtils.onEvent(mContext, BikeClickBtnLogEvents.CALLCENTERICON_HOMEPAGE.setAddition("车型", "单车"));
            Intent intent;
            if (orderState == 3) {
                intent = new Intent(mContext, BikeRidingCustServiceActivity.class);
            } else {
                intent = new Intent(mContext, BikeCustServiceActivity.class);
            }
            RideCheck check = JsonUtils.fromJson(rideCheckJson, RideCheck.class);
            if (check != null) {
                intent.putExtra("orderGuid", check.getOrderGuid());
                intent.putExtra("bikeNo", check.getBikeNo());
            }
            intent.putExtra("rideCheck", rideCheckJson);
            mContext.startActivity(intent);
        }
    }

    /**
     * Both receivers registered here are removed in onDestroy.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerFirstUseReceiver();
        registerArrearsPayReceiver();
    }

    /**
     * An unpaid last order blocks scanning by showing the arrears dialog instead.
     */
    @Override
    public void startScan() {
        if (lastOrder!=null){
            arrearsPayPresenter.showArrears(lastOrder);
        }else {
            scanStatusPresenter.checkStatus();
        }
    }

    @Override
    public void openSearch() {
        Intent intent = new Intent(mContext, BikeSearchActivity.class);
        mainView.startActivityForResult(intent, 1001);
    }

    /**
     * Outside the appointment state, a top view that changed since the last refresh resets the
     * covers and updates the snapshot; an empty snapshot, meaning no refresh has run yet, skips
     * the reset.
     */
    @Override
    public void locateMapPosition() {
        if (orderState == 2) {
            super.locateMapPosition();
        } else {
            String currentTopTag = mainView.getTopViewKey();
            if (bikeRemoteManager != null && !TextUtils.isEmpty(topViewKey) && !topViewKey.equalsIgnoreCase(currentTopTag)) {
                bikeRemoteManager.resetCover();
                topViewKey = currentTopTag;
            }

            super.locateMapPosition();
        }
    }

    /**
     * Resets only the scheduler's levels and exclusions; shown views are not removed here.
     */
    @Override
    public void clearBottomInfo() {
        bottomTipManager.reset();
    }

    /**
     * Forces a full cover refresh, shows a deferred guide, and stores 1 as the last tab type in
     * "sp_tab_config".
     */
    public void onPageShown() {
        pageShown = true;
        refresh(true);
        if (showFirstUseGuide) {
            UseBikeGuideHelper.showUseBikeGuide(mContext);
        }
        SPHandle.getInstance(mContext, "sp_tab_config").putInt("last_tab_type", 1);

    }

    /**
     * Binds the shared cover manager to this map again, for example after another tab used it.
     */
    protected void reattachMap() {
        if (bikeRemoteManager != null) {
            bikeRemoteManager.init(mContext, aMap);
        }
    }


    public void onPageHidden() {
        pageShown = false;
        releaseResources();
    }

    /**
     * Null checks let this run before start() has built the collaborators.
     */
    public void releaseResources() {
        if (bikeRemoteManager != null) {
            bikeRemoteManager.pause();
        }
        if (flowPresenter != null) {
            flowPresenter.unregisterReceiver();
        }
    }

    @Override
    public void onRefreshComplete() {
        mainView.onStopRefreshAnim();
    }

    /**
     * Reports the pageActive state inherited from the base presenter.
     */
    @Override
    public boolean isPageActive() {
        return pageActive;
    }

    /**
     * Needs cached city info marked enabled and at least one forbidden parking area; otherwise no
     * tip is offered.
     */
    public void showForbiddenParkTip() {
        CityForbiddenInfo cityForbiddenInfo = SPHandle.getInstance(getContext()).getObject("last_forbidden_park_area_info", CityForbiddenInfo.class);
        if (cityForbiddenInfo!=null && cityForbiddenInfo.getIsEnabled() != null && cityForbiddenInfo.getIsEnabled() == Boolean.TRUE){
            if (BikeMapCoverManager.getInstance().hasForbiddenParkAreas()) {
                ForbiddenParkTipView forbiddenParkTipView = new ForbiddenParkTipView(getContext());
                forbiddenParkTipView.setBottomTipListener(new BottomTip.BottomTipListener() {
                    @Override
                    public void onTipClosed(int viewLevel) {
                        onBottomTipAction(viewLevel);
                    }
                });
                addBottomTip(forbiddenParkTipView);
            }
        }

    }

    /**
     * A cancelled unlock refreshes the order status and clears the unlock flag.
     */
    public void onLockCancelled() {
        refreshOrderStatus();
        openLockSuccess = false;
    }

    /**
     * Returns to the idle state; the home view resets only when the top area is empty or shows the
     * advert, so other open panels stay.
     */
    public void resetOrderState() {
        orderState = 1;
        rideCheckJson = null;
        bikeRemoteManager.setRideStatus(false, null);
        mainView.onScanViewVisible(true);

        String currentTopTag = mainView.getTopViewKey();
        if (!isDestroy() && (TextUtils.isEmpty(currentTopTag) || "bike_advert_home".equalsIgnoreCase(currentTopTag)))
            reset();
    }

    /**
     * Delegates the check to the arrears presenter created in start().
     */
    public void checkArrearsPay() {
        arrearsPayPresenter.checkArrears();
    }


    /**
     * Only refreshes the order status; covers and receivers are left as they are.
     */
    public void onPauseCleanup() {
        refreshOrderStatus();
    }
}
