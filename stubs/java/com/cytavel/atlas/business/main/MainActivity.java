package com.cytavel.atlas.business.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.amap.api.maps.MapView;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.business.main.BikeMainFragment;
import com.cytavel.bike.transactor.BikeRideTransactor;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.BaseBusinessPresenter;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.BusinessFragmentPresenter;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.MapCoverManager;
import com.cytavel.util.json.JsonUtils;

import java.util.Map;

/**
 * Stand-in for the host app's main screen, the Atlas container that loads this bundle: a map
 * filling the screen with the bike tab (BikeMainFragment) over it, handed the map. Once the tab
 * is resumed the host stores the settings of the user's city where the bundle reads them (asked
 * of the server, "city.settings"), then sets the tab to no order and runs its order check, asks a
 * signed-in user's tab to check the arrears, centres the map on the user and shows the tab; it
 * checks the orders again whenever the tab asks (ACTION_REFRESH_ORDER). The order check asks the
 * server for the user's order state ("user.order.check") and hands it to the tab and to the
 * bundle's map covers (MapCoverManager of its BikeRideTransactor): a running ride, else a booking,
 * else neither; the first check that finds neither completes the start. The first check also hands
 * the tab the user's last ended, unpaid ride, or none (onLastOrderLoaded).
 * It is a screen of the framework, whose loading indicator and alert dialog the tab shows.
 */
public class MainActivity extends BaseActivity {
    private MapView mapView;
    private BikeMainFragment bikeTab;
    private BusinessFragmentPresenter tab;
    /** The first check completes the start: with no order the covers then show the home view. */
    private boolean checked;
    private final MapCoverManager covers = new BikeRideTransactor().getRemoteInterface(MapCoverManager.class, null);
    private final BroadcastReceiver refreshOrder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkOrder();
        }
    };

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = new MapView(this);
        mapView.onCreate(savedInstanceState);
        setContentView(mapView);
        bikeTab = new BikeMainFragment();
        bikeTab.setMap(mapView.getMap());
        getFragmentManager().beginTransaction().replace(android.R.id.content, bikeTab).commit();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshOrder, new IntentFilter(BaseBusinessPresenter.ACTION_REFRESH_ORDER));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (tab == null) {
            tab = bikeTab.getRemoteInterface(BusinessFragmentPresenter.class, null);
            storeCitySettings();
        }
    }

    private void showTab() {
        covers.init(this, mapView.getMap()); // again, now that the settings the covers read are stored
        tab.resetOrderState(); // no order known until the check answers
        checkOrder();
        if (!TextUtils.isEmpty(AccountManager.getInstance().getLoginInfo().getToken())) {
            tab.checkArrearsPay();
        }
        tab.locateMapPosition();
        tab.onPageShown();
    }

    /**
     * Asks the server for the settings of the user's city ("city.settings") and stores them where
     * the bundle reads them; then shows the tab, which reads them.
     */
    private void storeCitySettings() {
        new ApiRequest<Map>("city.settings") {
            public final String cityCode = MapLocationManager.getInstance().getCityCode();

            @Override
            public Class<Map> getDataClazz() {
                return Map.class;
            }
        }.buildCmd(this, new HostCallback() {
            @Override
            public void onApiSuccess(Map settings) {
                SPHandle.getInstance(MainActivity.this, "sp_park_award_active").putObject("park_award_active", settings.get("parkAwardActive"));
                SPHandle.getInstance(MainActivity.this).putObject("last_forbidden_park_area_info", settings.get("forbiddenPark"));
                SPHandle rideConfig = SPHandle.getInstance(MainActivity.this, "sp_ride_config");
                rideConfig.putObject("ride_config_redpacket_conf", settings.get("redPacket"));
                rideConfig.putInt("ride_config_change_distance", ((Number) settings.get("changeDistance")).intValue());
                SPHandle.getInstance(MainActivity.this).putBoolean("need_show_qr_code_fault", Boolean.TRUE.equals(settings.get("qrCodeFault")));
                showTab();
            }

            @Override
            public void onFailed(int code, String msg) {
                showTab();
            }
        }).execute();
    }

    private void checkOrder() {
        new MustLoginApiRequest<Map>("user.order.check") {
            @Override
            public Class<Map> getDataClazz() {
                return Map.class;
            }
        }.buildCmd(this, new HostCallback() {
            @Override
            public void onApiSuccess(Map order) {
                boolean first = !checked;
                checked = true;
                if (first) {
                    tab.onLastOrderLoaded(order.get("lastOrder") == null ? null : JsonUtils.toJson(order.get("lastOrder")));
                }
                if (order.get("ride") != null) {
                    String ride = JsonUtils.toJson(order.get("ride"));
                    // the tab first: it tells the covers whether the panel warns of no-parking zones
                    tab.onCheckOrder(ride);
                    covers.onOrderChecked(true, ride);
                } else if (order.get("appointment") != null) {
                    String appointment = JsonUtils.toJson(order.get("appointment"));
                    tab.onAppointmentCheck(appointment);
                    covers.onOrderChecked(false, appointment);
                } else {
                    tab.resetOrderState();
                    if (first) {
                        covers.onCheckComplete();
                    }
                }
            }
        }).execute();
    }

    /** The answer to one of the host's own requests: none once the screen is gone; a failure changes nothing. */
    private abstract class HostCallback implements ApiCallback<Map> {
        @Override
        public void onFailed(int code, String msg) {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public boolean isDestroy() {
            return isDestroyed();
        }
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshOrder);
        mapView.onDestroy();
        super.onDestroy();
    }
}
