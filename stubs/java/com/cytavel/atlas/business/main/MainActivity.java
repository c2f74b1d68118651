package com.cytavel.atlas.business.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.MapView;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.business.main.BikeMainFragment;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.BusinessFragmentPresenter;

/**
 * Stand-in for the host app's main screen, the Atlas container that loads this bundle: a map
 * filling the screen with the bike tab (BikeMainFragment) over it, handed the map. Once the tab
 * is resumed the host gives it its order check, centres the map on the user and shows the tab.
 * This host has no order service of its own: its check finds no running ride or appointment, and
 * for a signed-in user asks the tab to check the arrears.
 * It is a screen of the framework, whose loading indicator and alert dialog the tab shows, as do
 * the bundle's transactors, handed it as their context (setContext).
 */
public class MainActivity extends BaseActivity {
    private MapView mapView;
    private BikeMainFragment bikeTab;
    private boolean shown;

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
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!shown) {
            shown = true;
            BusinessFragmentPresenter tab = bikeTab.getRemoteInterface(BusinessFragmentPresenter.class, null);
            tab.resetOrderState();
            if (!TextUtils.isEmpty(AccountManager.getInstance().getLoginInfo().getToken())) {
                tab.checkArrearsPay();
            }
            tab.locateMapPosition();
            tab.onPageShown();
        }
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
