package com.cytavel.atlas.business.main;

import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;

/**
 * Stand-in for the host app's main screen, the Atlas container that loads this bundle: a map
 * filling the screen. It is the context the host hands the bundle's transactors (setContext): a
 * screen of the framework, whose loading indicator, error toast and alert dialog they show.
 */
public class MainActivity extends BaseActivity {
    private MapView mapView;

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
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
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
