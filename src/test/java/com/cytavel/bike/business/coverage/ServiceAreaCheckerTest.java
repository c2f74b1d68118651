package com.cytavel.bike.business.coverage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ServiceAreaCheckerTest {
    @Rule
    public StubServer server = new StubServer();

    /**
     * The home screen's layers (BikeMapCoverManager, as the host gets it) on a new map, loaded
     * around a place where the device is too, until the service and no-parking areas are in.
     */
    public static BikeMapCoverManager loadAreas(Activity activity, StubServer server, double lat, double lng) {
        Panels.placeDevice(server, lat, lng);
        MapView mapView = new MapView(activity);
        mapView.onCreate(null);
        BikeMapCoverManager covers = BikeMapCoverManager.getInstance();
        if (covers.getAreaCover() != null) {
            covers.getAreaCover().destroy(); // what an earlier test loaded
        }
        covers.init(activity, mapView.getMap());
        Set<String> loaded = new HashSet<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("com.cytavel.bikebundle.service_area_action");
        filter.addAction("com.cytavel.bikebundle.forbidden_area_action");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        covers.executeCommand(new LatLng(lat, lng), "command_cover_all", true);
        Panels.await(() -> loaded.size() == 2);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        return covers;
    }

    @Test
    public void insideOutsideAndAtTheEdgeOfTheServiceAreaTheServerGave() {
        Panels.signIn("token-alice");
        loadAreas(Robolectric.buildActivity(Activity.class).setup().get(), server, 30.2741, 120.1551);
        LatLng centre = new LatLng(30.2741, 120.1551);
        assertFalse(ServiceAreaChecker.isOutsideServiceArea(centre));
        assertFalse(ServiceAreaChecker.isWithinPenaltyDistance(centre));
        // south of the area's south edge (30.2421 at this longitude)
        LatLng outside = new LatLng(30.235, 120.1426);
        assertTrue(ServiceAreaChecker.isOutsideServiceArea(outside));
        assertFalse(ServiceAreaChecker.isWithinPenaltyDistance(outside));
        // about 110 m inside it, within the 200 m the penalty applies to
        LatLng edge = new LatLng(30.2431, 120.1426);
        assertFalse(ServiceAreaChecker.isOutsideServiceArea(edge));
        assertTrue(ServiceAreaChecker.isWithinPenaltyDistance(edge));
    }
}
