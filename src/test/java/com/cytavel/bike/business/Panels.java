package com.cytavel.bike.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.business.callback.BikeApiCallback;
import com.cytavel.bike.business.nearbike.model.api.NearBikesRequest;
import com.cytavel.bike.business.nearbike.model.entity.NearBikeList;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bundlelibrary.business.command.model.entity.UserInfo;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.MapCoverManager;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;
import com.cytavel.util.json.JsonUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the panel tests share: the session, the device's position, a bike as the nearby-bikes
 * answer gives it, and waiting for the server's answers.
 */
public final class Panels {

    private Panels() {
    }

    public static void signIn(String token) {
        UserInfo user = new UserInfo();
        user.setToken(token);
        AccountManager.getInstance().setLoginInfo(user);
    }

    /**
     * Puts the device (a GPS fix) where MapLocationManager, which converts GPS to map coordinates,
     * gives about (lat, lng).
     */
    public static void placeDevice(StubServer server, double lat, double lng) {
        proxyAmap(server);
        Application app = RuntimeEnvironment.getApplication();
        MapLocationManager.getInstance().init(app);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        setFix(manager, lat, lng);
        LatLng shifted = MapLocationManager.getInstance().getCurrentLatLng();
        setFix(manager, 2 * lat - shifted.latitude, 2 * lng - shifted.longitude);
    }

    /** AMap's web service requests (the panels look up addresses) go to the server, which has no such path. */
    private static void proxyAmap(StubServer server) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", server.url().substring(server.url().lastIndexOf(':') + 1));
        }
    }

    private static void setFix(LocationManager manager, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * A bike as the nearby-bikes answer at its place gives it, as JSON: a map marker's data.
     */
    public static String bikeJson(Context context, StubServer server, String bikeNo) {
        proxyAmap(server);
        World.Bike bike = server.world().bike(bikeNo);
        final List<NearBikesInfo> found = new ArrayList<>();
        new NearBikesRequest().setLat(bike.lat).setLng(bike.lng).buildCmd(context, new BikeApiCallback<NearBikeList>(context) {
            @Override
            public void onApiSuccess(NearBikeList data) {
                found.addAll(data);
            }
        }).execute();
        await(() -> !found.isEmpty());
        for (NearBikesInfo info : found) {
            if (info.getBikeNo().equals(bikeNo)) {
                return JsonUtils.toJson(info);
            }
        }
        throw new AssertionError(bikeNo + " is not near itself");
    }

    /**
     * The home screen as the map covers see it, shown and active: the pages they show in its top
     * panel are kept, each key with its intent.
     */
    public static MapCoverManager.OnCoverUpdateListener topPanel(final List<String> keys, final List<Intent> pages) {
        return new MapCoverManager.OnCoverUpdateListener() {
            public boolean isSupportRefresh(String coverKey) {
                return false;
            }

            public boolean isPageActive() {
                return true;
            }

            public void restoreView(int status) {
            }

            public void onSkip(int type, String key, Intent intent) {
                keys.add(key);
                pages.add(intent);
            }
        };
    }

    /**
     * Taps a view; its debouncing click listener takes taps again once the main looper has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
