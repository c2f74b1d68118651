package com.cytavel.atlas.business.main;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps.MapView;

/**
 * Stand-in for the host app's main screen, the Atlas container that loads this bundle: a map
 * filling the screen.
 */
public class MainActivity extends Activity {
    private MapView mapView;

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
