package com.cytavel.bike.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.atlas.business.main.MainActivity;
import com.cytavel.bike.business.callback.BikeApiCallback;
import com.cytavel.bike.business.nearbike.model.api.NearBikesRequest;
import com.cytavel.bike.business.nearbike.model.entity.NearBikeList;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.nearpark.model.api.NearParkRequest;
import com.cytavel.bike.business.nearpark.model.entity.BikeParkList;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bundlelibrary.business.command.model.entity.UserInfo;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.MapCoverManager;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;
import com.cytavel.util.json.JsonUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * What the tests share: the session, the device's position, the home screen's layers loaded
 * around it, a bike as the nearby-bikes answer gives it, the bikes the server has near a point,
 * texts shown, taps, and waiting for the server's answers.
 */
public final class Panels {

    /**
     * Only static helpers and the Screens rule; never instantiated.
     */
    private Panels() {
    }

    /**
     * Closes at the end of a test the screens it started and left open, the last started first,
     * so that none of them answers a later test's broadcasts or server answers; what they left on
     * the app's shared objects goes with them, as with the app's process. A test class declares it
     * as its first field: {@code @Rule public Panels.Screens screens = new Panels.Screens();}
     */
    public static final class Screens extends ExternalResource implements Application.ActivityLifecycleCallbacks {
        /**
         * Every screen created since this rule was made, in creation order. None is ever removed,
         * so after() has to skip those already destroyed.
         */
        private final List<Activity> open = new ArrayList<>();

        public Screens() {
            // Runs as the test instance is made, before any @Before method, so screens a set-up
            // starts are closed too. As the first field, it also sees screens started by later
            // field initialisers.
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        protected void after() {
            // Backwards, so a screen closes before the screens that started it.
            for (int i = open.size() - 1; i >= 0; i--) {
                Activity screen = open.get(i);
                // a child screen (of a LocalActivityManager) closes with its host
                ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
                // A screen the test already destroyed, or one with no controller, is left alone.
                if (controller != null && !screen.isDestroyed()) {
                    controller.close();
                }
            }
            // Runs what the closes posted to the main thread now, so none of it runs in the next
            // test.
            shadowOf(Looper.getMainLooper()).idle();
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(this);
            // the map covers (their page, a host's tab, and riding state)
            ReflectionHelpers.setStaticField(BikeMapCoverManager.class, "instance", null);
        }

        public void onActivityCreated(Activity activity, Bundle state) {
            // Creation order is the order after() walks backwards.
            open.add(activity);
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * A user with only a token; the stub server's world looks its users up by that token.
     */
    public static void signIn(String token) {
        UserInfo user = new UserInfo();
        user.setToken(token);
        AccountManager.getInstance().setLoginInfo(user);
    }

    /**
     * Puts the device (a GPS fix) where MapLocationManager, which converts GPS to map coordinates,
     * gives about (lat, lng).
     */
    public static void placeDevice(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        setFix(manager, lat, lng);
        MapLocationManager.getInstance().init(app);
        LatLng shifted = MapLocationManager.getInstance().getCurrentLatLng();
        // Cancels the conversion's offset. For example, if a fix at 30.2741 comes out as 30.2718,
        // the second fix is 30.2764, which comes out at about 30.2741. It is only about that,
        // since the offset varies with position.
        setFix(manager, 2 * lat - shifted.latitude, 2 * lng - shifted.longitude);
    }

    private static void setFix(LocationManager manager, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * The host's main screen started, once its start has stored its city's settings: it runs its
     * order check after that.
     */
    public static ActivityController<MainActivity> startHost(StubServer server) {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the order-check request, not for its answer.
        await(() -> server.calls.contains("user.order.check"));
        return host;
    }

    /**
     * The home screen's layers (BikeMapCoverManager, as the host gets it) on a new map, loaded for
     * a signed-in user around a place where the device is too, until every answer of the load is
     * in: the service, no-parking and regulated areas, the nearby bikes, the parks (as the server
     * answers them there) and the address.
     */
    public static BikeMapCoverManager loadAreas(Activity activity, double lat, double lng) {
        placeDevice(lat, lng);
        MapView mapView = new MapView(activity);
        // The map view needs its create call before it hands out a usable map.
        mapView.onCreate(null);
        BikeMapCoverManager covers = BikeMapCoverManager.getInstance();
        if (covers.getAreaCover() != null) {
            covers.getAreaCover().destroy(); // what a load before loaded
        }
        covers.init(activity, mapView.getMap());
        // An array, so the anonymous listener can set it; it turns true once the nearby bikes'
        // refresh completes.
        boolean[] bikes = {false};
        covers.setOnRefreshListener(new MapCoverManager.OnRefreshListener() {
            public void setRefreshing(boolean refreshing) {
            }

            public void onRefreshComplete() {
                bikes[0] = true;
            }
        });
        // Counts actions, not broadcasts: size 2 means each area kind arrived at least once,
        // however often.
        Set<String> areas = new HashSet<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                areas.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("com.cytavel.bikebundle.service_area_action");
        filter.addAction("com.cytavel.bikebundle.forbidden_area_action");
        // Registered before the load starts, so an early answer's broadcast is not missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        SPHandle cache = SPHandle.getInstance(activity, "sp_cache");
        // Cleared so the wait below sees this load's address, not one an earlier load stored.
        cache.putString("amap.search.address", null);
        covers.executeCommand(new LatLng(lat, lng), "command_cover_all", true);
        List<BikeParkList> parks = new ArrayList<>();
        // Asked for separately, to learn which parks the server gives here; the wait then needs a
        // cover for each of them.
        new NearParkRequest().setLat(lat).setLng(lng).buildCmd(activity, new BikeApiCallback<BikeParkList>(activity) {
            @Override
            public void onApiSuccess(BikeParkList data) {
                parks.add(data);
            }
        }).execute();
        // An empty park list passes allMatch, so a place with no parks still ends the wait.
        await(() -> areas.size() == 2 && covers.getNormParkAreaInfo() != null && bikes[0] && !parks.isEmpty()
                && parks.get(0).stream().allMatch(p -> covers.getCoverManager().getCover(p.getParkingGuid()) != null)
                && cache.getString("amap.search.address") != null);
        shadowOf(Looper.getMainLooper()).idle(); // what the answers broadcast
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        return covers;
    }

    /**
     * A bike as the nearby-bikes answer at its place gives it, as JSON: a map marker's data.
     */
    public static String bikeJson(Context context, StubServer server, String bikeNo) {
        World.Bike bike = server.world().bike(bikeNo);
        final List<NearBikesInfo> found = new ArrayList<>();
        // Asked at the bike's own position, so the bike must be in the answer; the first entry
        // with a matching number wins.
        new NearBikesRequest().setLat(bike.lat).setLng(bike.lng).buildCmd(context, new BikeApiCallback<NearBikeList>(context) {
            @Override
            public void onApiSuccess(NearBikeList data) {
                found.addAll(data);
            }
        }).execute();
        // An empty answer keeps this waiting until the 15 s run out and the test fails.
        await(() -> !found.isEmpty());
        for (NearBikesInfo info : found) {
            if (info.getBikeNo().equals(bikeNo)) {
                return JsonUtils.toJson(info);
            }
        }
        throw new AssertionError(bikeNo + " is not near itself");
    }

    /** The numbers of the world's bikes (e-bikes aside) within the city's nearby distance of a point. */
    public static Set<String> bikesNear(World world, LatLng at) {
        // A bike exactly at nearbyMeters counts. A TreeSet, like bikes() in the tests, so a failed
        // comparison prints both sides sorted.
        return world.bikes.stream().filter(b -> b.bikeType != 2
                && World.distance(b.lat, b.lng, at.latitude, at.longitude) <= world.city.nearbyMeters)
                .map(b -> b.bikeNo).collect(Collectors.toCollection(TreeSet::new));
    }

    /** The text of a text view of a screen, or of a row. */
    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The home screen as the map covers see it, shown and active: the pages they show in its top
     * panel are kept, each key with its intent.
     */
    public static MapCoverManager.OnCoverUpdateListener topPanel(final List<String> keys, final List<Intent> pages) {
        return new MapCoverManager.OnCoverUpdateListener() {
            // Never refreshes and always active; the two lists grow in step, one entry per page
            // pushed.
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
        // Without this, the next performClick could fall inside the debounce and be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, running nothing on the main thread, until done and an answer waits there to be run.
     */
    public static void awaitWaiting(BooleanSupplier done) throws InterruptedException {
        // Same 15 s limit as await().
        long end = System.currentTimeMillis() + 15000;
        // Keeps waiting while the main looper is idle, even once done holds. It returns only with
        // a task queued and never runs that task, so the test can act before it does.
        while (!done.getAsBoolean() || shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Checks first, then runs the main looper, so callbacks that server answers post there get
     * their turn. Fails after 15 s.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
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
