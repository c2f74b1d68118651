/*
 * Runs the bike home tab inside the real host activity under Robolectric, against a stub server
 * whose world holds the city, bikes, parks, users and rides. start() signs in when given a token,
 * places the device, builds the host and waits until the nearby-bikes markers match the world's
 * bikes around the map centre, the top panel shows the home advert key, and the host's order check
 * has finished; each test begins from that state. Bikes and parks are selected by passing their
 * marker to the ride-status cover. The top panel is read through its view key and the first child
 * of rideLltView. Screens the host starts are built from the intents it recorded, and their
 * results are handed back with receiveResult, so each flow takes the same path through the host as
 * on a device.
 */
package com.cytavel.bike.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.advertbundle.business.collectcard.opencard.CollectCardActivity;
import com.cytavel.atlas.business.main.MainActivity;
import com.cytavel.atlas.business.openloading.OpenLockLoadingActivity;
import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.custservice.BikeCustServiceActivity;
import com.cytavel.bike.business.main.bottomtip.ForbiddenParkTipView;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.normalpark.model.entity.NormParkInfo;
import com.cytavel.bike.business.search.BikeSearchActivity;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bundlelibrary.business.scancode.autoscan.OpenLockActivity;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.marker.MarkerCoverItem;
import com.cytavel.orderlibrary.rideover.RideOverActivity;
import com.cytavel.orderlibrary.riding.RidingManager;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;
import com.cytavel.userbundle.business.login.LoginActivity;
import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The home screen as the host shows it: the bike tab over the host's map, the device at a place
 * of the server replacement's city.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeMainFragmentTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();
    /**
     * The cover manager of the shared map-cover singleton; its marker lists, under tags such as
     * tag_marker_bike, are what the tests compare with the server's world.
     */
    private final CoverManager covers = BikeMapCoverManager.getInstance().getCoverManager();
    /**
     * Kept so tests can pause, resume, stop or destroy the host in the middle of a flow, as the
     * system would when another screen opens.
     */
    private ActivityController<MainActivity> host;
    /**
     * The tab is taken from android.R.id.content of the host's fragment manager, where the host
     * places it.
     */
    private BikeMainFragment home;
    private AMap map;

    /**
     * The host started with the device at (lat, lng), once the bikes around the map's centre are on
     * it and its order check has found no order (the home layout).
     */
    private void start(String token, double lat, double lng) {
        if (token != null) {
            Panels.signIn(token);
        }
        Panels.placeDevice(lat, lng);
        // Building the host afresh gives a new tab, so a test that destroys the host must call
        // start again before using home or map.
        host = Robolectric.buildActivity(MainActivity.class).setup();
        home = (BikeMainFragment) host.get().getFragmentManager().findFragmentById(android.R.id.content);
        map = home.getMap();
        // Waiting on all four conditions together lets no test begin while the markers, the top
        // panel or the host's order check are still settling; checked is a private host field,
        // read by reflection.
        Panels.await(() -> server.calls.contains("user.ride.nearBikes") && bikes().equals(Panels.bikesNear(server.world(), centre()))
                && "bike_advert_home".equals(home.getTopViewKey()) && ReflectionHelpers.<Boolean>getField(host.get(), "checked"));
    }

    private void start(String token) {
        // Without given coordinates, the device goes to the city's location from the stub world.
        start(token, server.world().city.lat, server.world().city.lng);
    }

    private LatLng centre() {
        return map.getCameraPosition().target;
    }

    private Set<String> bikes() {
        // Bike numbers come from each marker's data and are gathered into a sorted set, so
        // comparisons with Panels.bikesNear ignore the order of the markers.
        return covers.getCoverItems("tag_marker_bike").stream()
                .map(c -> ((NearBikesInfo) ((MarkerCoverItem) c).getData()).getBikeNo()).collect(Collectors.toCollection(TreeSet::new));
    }

    private ShadowActivity.IntentForResult nextForResult() {
        // Each call takes the next recorded start-for-result off the host's queue, so a second
        // call returns the one after it, or null once none is left.
        return shadowOf(host.get()).getNextStartedActivityForResult();
    }

    @Test
    public void theHomeScreenComesUpWithTheBikesAroundTheUser() {
        start(null);
        LatLng device = MapLocationManager.getInstance().getCurrentLatLng();
        // The map opens centred on the device, within 1 m.
        assertEquals(0, AMapUtils.calculateLineDistance(device, centre()), 1);
        assertFalse(bikes().isEmpty());
        assertTrue(home.getView().findViewById(R.id.scan_view).isShown());
    }

    /** A view of the page in the top panel. */
    private View top(int id) {
        // The top panel holds one page at a time, as child 0, and a new page replaces it; tests
        // keep a reference to the old page to see that it has been replaced.
        return home.rideLltView.getChildAt(0).findViewById(id);
    }

    private String topText(int id) {
        return ((TextView) top(id)).getText().toString();
    }

    /** Taps the marker of a bike or a park (as the renderer hands on a tap). */
    private void tap(String key) {
        // The marker is looked up by its cover key, a bike number or a park guid, and given to the
        // same click handler the map uses.
        BikeMapCoverManager.getInstance().getRideStatusCover().onMarkerClick(((MarkerCoverItem) covers.getCover(key)).getMarker());
    }

    private int secondsLeft() {
        // Reads the countdown as minutes and seconds; for example, 14:58 gives 14 * 60 + 58 = 898.
        String[] minutesAndSeconds = topText(R.id.retention_time).split(":");
        return Integer.parseInt(minutesAndSeconds[0]) * 60 + Integer.parseInt(minutesAndSeconds[1]);
    }

    @Test
    public void aBookedBikeTakesTheTopPanelCountsDownComesBackFromTheHostsCheckAndCancellingRestoresTheHome() {
        World.Bike bike = server.world().bike("1000015");
        start("token-alice", bike.lat, bike.lng);
        // another bike tapped (as the renderer hands on a tap), then this one: its panel on top
        tap("1000014");
        Panels.await(() -> "bike_bikeinfo".equals(home.getTopViewKey()) && "Book this bike".equals(topText(R.id.appointment)));
        // The first bike's page is kept so the next wait can tell that the second tap replaced it.
        View other = home.rideLltView.getChildAt(0);
        tap(bike.bikeNo);
        Panels.await(() -> home.rideLltView.getChildAt(0) != other && "Book this bike".equals(topText(R.id.appointment)));
        assertEquals("Ride card holder", topText(R.id.bike_price)); // her ride card, once her funds are in
        assertFalse(home.getView().findViewById(R.id.targetsite).isShown());

        // booked: the appointment panel in its place
        Panels.click(top(R.id.appointment));
        Panels.await(() -> "bike_subscribe".equals(home.getTopViewKey()) && "Lake-14".equals(topText(R.id.bike_code)));
        // The booking is checked on the server side: the stub world records who reserved the bike,
        // and the other bike stays free.
        assertSame(server.world().users.get("token-alice"), bike.reservedBy);
        assertNull(server.world().bike("1000014").reservedBy);
        assertEquals(Set.of(bike.bikeNo), bikes()); // the booked bike's marker alone

        int left = secondsLeft();
        // Within 2 s of the full 15 minutes, allowing for the time the booking took.
        assertEquals(15 * 60, left, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten idle seconds on the main looper tick the countdown ten times; 898 becomes 888.
        assertEquals(left - 10, secondsLeft());
        // resumed: the host's order check brings the booking back, with the time the server has left
        View booked = home.rideLltView.getChildAt(0);
        // Pausing and resuming makes the host run its order check again, which puts a new booking
        // page in the panel; the old page reference shows when that has happened.
        host.pause().resume();
        Panels.await(() -> home.rideLltView.getChildAt(0) != booked && "bike_subscribe".equals(home.getTopViewKey()));
        left = secondsLeft();
        // After the resume, the count follows the server's reservedUntil rather than the old
        // page's own count, within 2 s.
        assertEquals((bike.reservedUntil - System.currentTimeMillis()) / 1000.0, left, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, secondsLeft());

        // cancelled: the home layout (the advert entry on top) and the bikes around the centre again
        Panels.click(top(R.id.cancel_appointment));
        // The cancel goes through the confirmation dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.framework_dialog_positive).performClick();
        Panels.await(() -> "bike_advert_home".equals(home.getTopViewKey()) && bikes().equals(Panels.bikesNear(server.world(), centre())));
        assertNull(bike.reservedBy);
        // The target-site view, hidden while a bike's panel was open, shows again with the home
        // layout.
        assertTrue(home.getView().findViewById(R.id.targetsite).isShown());
    }

    @Test
    public void aBikeTappedSignedOutIsBookedAfterSigningInFromItsPanel() {
        World.Bike bike = server.world().bike("1000015");
        start(null, bike.lat, bike.lng);
        tap(bike.bikeNo);
        // Signed out, the book button asks the user to sign in, and clicking it starts the login
        // screen.
        Panels.await(() -> "bike_bikeinfo".equals(home.getTopViewKey()) && "Sign in to book".equals(topText(R.id.appointment)));
        Panels.click(top(R.id.appointment));
        signInOnTheScreenStarted();
        // signed in: the home restored, and the same bike taken again
        Panels.await(() -> "bike_advert_home".equals(home.getTopViewKey()));
        tap(bike.bikeNo);
        Panels.await(() -> "bike_bikeinfo".equals(home.getTopViewKey()) && "Book this bike".equals(topText(R.id.appointment)));
        Panels.click(top(R.id.appointment));
        Panels.await(() -> "bike_subscribe".equals(home.getTopViewKey()));
        // The reservation belongs to whichever user the sign-in screen logged in, looked up by the
        // token the account manager now holds.
        assertSame(server.world().users.get(AccountManager.getInstance().getLoginInfo().getToken()), bike.reservedBy);
    }

    @Test
    public void aBikeTappedAsTheHomeComesBackStaysSelectedWhenTheOrderCheckAnswersFirst() throws InterruptedException {
        World.Bike bike = server.world().bike("1000015");
        start("token-alice", bike.lat, bike.lng);
        // Order-check answers are counted from the log, so a higher count later shows that the
        // resume's check has come back.
        long checks = orderCheckAnswers();
        synchronized (server.world()) { // the check's answer held until the main thread is idle
            host.pause().resume();
            shadowOf(Looper.getMainLooper()).idle(); // the tab asks the host for the check
        }
        // the resume's order check ("no order") answered and waiting on the main thread: the bike tapped before it runs
        Panels.awaitWaiting(() -> orderCheckAnswers() > checks);
        tap(bike.bikeNo);
        Panels.await(() -> "bike_bikeinfo".equals(home.getTopViewKey()));
        // Customer service is opened from the right menu to see which bike is still selected after
        // the "no order" answer has run.
        Panels.click(home.getView().findViewById(R.id.right_map_menu));
        ActivityController<BikeCustServiceActivity> service = Robolectric.buildActivity(BikeCustServiceActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        service.get().findViewById(R.id.menu_gzsb_tv).performClick(); // report a fault
        // The fault report carries this bike's number only if the late answer left the tapped bike
        // selected.
        assertEquals(bike.bikeNo, shadowOf(service.get()).getNextStartedActivity().getStringExtra("bikeCode"));
    }

    @Test
    public void aNewStartOfTheHostOpensNoBikeTappedOnTheClosedOnesMap() {
        World.Bike bike = server.world().bike("1000015");
        World.User alice = server.world().users.get("token-alice");
        alice.accountStatus = -3; // held: a tap is refused
        start("token-alice", bike.lat, bike.lng);
        tap(bike.bikeNo);
        // The refusal shows as the in-report toast, not as a bike panel.
        Panels.await(() -> host.get().getString(R.string.msg_in_report_status).equals(ShadowToast.getTextOfLatestToast()));
        // The host is destroyed fully, so the second start builds a new host and a new tab.
        host.pause().stop().destroy();

        // Set back to 4 before the second start, so a tap on the new host is not refused.
        alice.accountStatus = 4;
        long checks = orderCheckAnswers();
        start("token-alice", bike.lat, bike.lng);
        long quiet = System.currentTimeMillis() + 2000; // the check's last order handed on, and time for a walking route
        Panels.await(() -> orderCheckAnswers() > checks && System.currentTimeMillis() > quiet);
        // Two seconds on, the new tab still shows the home, not the panel of the bike tapped on
        // the destroyed host.
        assertEquals("bike_advert_home", home.getTopViewKey());
        World.Bike other = server.world().bike("1000014");
        // A different bike is tapped to show that booking works on the new host.
        tap(other.bikeNo);
        Panels.await(() -> "bike_bikeinfo".equals(home.getTopViewKey()) && "Book this bike".equals(topText(R.id.appointment)));
        Panels.click(top(R.id.appointment));
        Panels.await(() -> "bike_subscribe".equals(home.getTopViewKey()));
        assertSame(alice, other.reservedBy);
    }

    /** The receivers the app has for the area broadcasts and the booking's. */
    private List<Integer> areaAndBookingReceivers() {
        // Reads LocalBroadcastManager's private mActions map, from action to its registered
        // receivers, by reflection; an action with no entry counts as 0.
        Map<String, List<?>> byAction = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mActions");
        return Stream.of("com.cytavel.bikebundle.service_area_action", "com.cytavel.bikebundle.forbidden_area_action", "receiver.appointment.action")
                .map(a -> byAction.containsKey(a) ? byAction.get(a).size() : 0).collect(Collectors.toList());
    }

    @Test
    public void aHomeClosedBeforeItsAreasWithABikesPanelOpenLeavesNoReceiverBehind() {
        // Counts are taken before the host exists, so receivers left by earlier code are not
        // counted against this test.
        List<Integer> before = areaAndBookingReceivers();
        World.Bike bike = server.world().bike("1000015");
        start(null, bike.lat, bike.lng); // signed out: no area is loaded, so none is broadcast
        tap(bike.bikeNo);
        Panels.await(() -> "bike_bikeinfo".equals(home.getTopViewKey()));
        host.pause().stop().destroy();
        // Equal counts for each action mean that every receiver the tab registered for these three
        // actions was removed when the host was destroyed.
        assertEquals(before, areaAndBookingReceivers());
    }

    private long orderCheckAnswers() {
        // Counts the log lines under the tag "bike" that begin with the order-check prefix;
        // callers compare this count with one taken earlier.
        return ShadowLog.getLogsForTag("bike").stream().filter(l -> l.msg.startsWith("api user.order.check -> ")).count();
    }

    @Test
    public void aMapMoveLoadsTheBikesAroundTheNewCentreAndMeThoseAroundTheUser() {
        start(null);
        Set<String> before = bikes();
        LatLng moved = new LatLng(30.2801, 120.1501);
        map.moveCamera(CameraUpdateFactory.newLatLng(moved)); // the user drags the map
        // The markers must become exactly the world's bikes around the new centre, and must differ
        // from the first set.
        Panels.await(() -> bikes().equals(Panels.bikesNear(server.world(), moved)));
        assertFalse(before.equals(bikes()));

        // The my-location button centres the map on the device again, and the markers return to
        // the first set.
        Panels.click(home.getView().findViewById(R.id.map_cur_pos));
        assertEquals(MapLocationManager.getInstance().getCurrentLatLng(), centre());
        Panels.await(() -> bikes().equals(before));
    }

    @Test
    public void theCitysRewardParksShowAroundTheUserAndOpenTheirPanel() {
        start(null);
        World world = server.world();
        // The reward-park radius comes from the city's settings, under parkAwardActive and then
        // radius; the parks within it of the centre are the markers expected.
        double radius = ((Number) ((Map<?, ?>) world.city.settings.get("parkAwardActive")).get("radius")).doubleValue();
        Set<String> near = world.rewardParks.stream().filter(p -> World.distance(p.lat, p.lng, centre().latitude, centre().longitude) <= radius)
                .map(p -> p.parkGuid).collect(Collectors.toCollection(TreeSet::new));
        // This keeps the test from passing on two empty sets.
        assertFalse(near.isEmpty());
        Panels.await(() -> near.equals(covers.getCoverItems("tag_marker_norm_park").stream()
                .map(c -> ((NormParkInfo) ((MarkerCoverItem) c).getData()).getParkGuid()).collect(Collectors.toCollection(TreeSet::new))));
        // The first guid in sorted order is tapped, and that park's name from the world is
        // expected as the panel title.
        tap(near.iterator().next());
        Panels.await(() -> "bike_normalInfo".equals(home.getTopViewKey()));
        assertEquals(world.rewardParks.stream().filter(p -> p.parkGuid.equals(near.iterator().next())).findFirst().get().name, topText(R.id.park_title_tv));
    }

    @Test
    public void nearANoParkingZoneTheHomeShowsItsTip() {
        start("token-alice", 30.2781, 120.1631);
        // The bottom info view's first child turns into the no-parking tip once the area data for
        // this place has arrived.
        Panels.await(() -> home.getBottomInfoView().getChildAt(0) instanceof ForbiddenParkTipView);
    }

    @Test
    public void aScannedRedPacketBikeIsUnlockedThroughTheCardPageAndTheUnlocksProgressBringsItsRide() {
        // inside the service area, with no no-parking or regulated area within reach
        start("token-alice", 30.2540, 120.1850);
        Panels.click(home.getView().findViewById(R.id.scan_view));
        // Peeking leaves the scanner intent queued, so nextForResult can take it next.
        Panels.await(() -> shadowOf(host.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = nextForResult();
        assertEquals(OpenLockActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1, scan.intent.getIntExtra("bikeTabType", 0));

        // a red-packet bike: the server has a card for it, the card page opens
        shadowOf(host.get()).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("bikeNo", "1000003"));
        Panels.await(() -> shadowOf(host.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult card = nextForResult();
        assertTrue(server.calls.contains("user.collect.card.canGetCard"));
        // The card page is identified by resolving the intent through the package manager, rather
        // than by reading a component.
        assertEquals(CollectCardActivity.class.getName(), host.get().getPackageManager().resolveActivity(card.intent, 0).activityInfo.name);
        // The card page is started with request code 1003; the unlock-loading page below is
        // started with 1002.
        assertEquals(1003, card.requestCode);
        // The host is paused, as it would be behind the card page.
        host.pause();
        ActivityController<CollectCardActivity> cardPage = Robolectric.buildActivity(CollectCardActivity.class, card.intent).setup();
        ViewGroup page = (ViewGroup) ((ViewGroup) cardPage.get().findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the card page shows the city's card activity id from the stub world.
        assertEquals(server.world().city.cardActivityId, ((TextView) page.getChildAt(0)).getText().toString());

        // the card taken: the unlock goes on, and its progress has the host check the orders, the host still paused
        Panels.click(page.getChildAt(1));
        // The card page's own result code and intent are passed on to the host, which then starts
        // the unlock-loading page.
        shadowOf(host.get()).receiveResult(card.intent, shadowOf(cardPage.get()).getResultCode(), shadowOf(cardPage.get()).getResultIntent());
        ShadowActivity.IntentForResult unlock = nextForResult();
        assertEquals(1002, unlock.requestCode);
        ActivityController<OpenLockLoadingActivity> loading = Robolectric.buildActivity(OpenLockLoadingActivity.class, unlock.intent).setup();
        // The riding panel comes up while the host is still paused, and the stub world holds the
        // new ride on the scanned bike.
        Panels.await(() -> "bike_riding".equals(home.getTopViewKey()));
        assertEquals("1000003", server.world().users.get("token-alice").rides.get(0).bikeNo);
        shadowOf(host.get()).receiveResult(unlock.intent, shadowOf(loading.get()).getResultCode(), shadowOf(loading.get()).getResultIntent());
        host.resume();
    }

    /** Whether the page the host was asked to start next is the screen's. */
    private boolean asked(Class<? extends Activity> screen) {
        // Peeking, rather than taking, keeps the intent for a later nextForResult.
        ShadowActivity.IntentForResult next = shadowOf(host.get()).peekNextStartedActivityForResult();
        // Returns false while nothing has been started.
        return next != null && screen.getName().equals(next.intent.getComponent().getClassName());
    }

    /**
     * Scans a plain bike (no collect card: straight to the host's unlock-loading page), unlocks it
     * and, as the tab asks the host to check the orders, has the server's ride of the signed-in
     * user (token) in the riding panel.
     */
    private World.Ride ride(String token, String bikeNo) {
        Panels.click(home.getView().findViewById(R.id.scan_view));
        // Depending on where the device is, either the regulated-area notice or the scanner comes
        // first.
        Panels.await(() -> ShadowDialog.getLatestDialog() != null || asked(OpenLockActivity.class));
        if (ShadowDialog.getLatestDialog() != null) { // near a regulated area: its notice first
            Panels.click(ShadowDialog.getLatestDialog().findViewById(R.id.framework_dialog_positive));
            Panels.await(() -> asked(OpenLockActivity.class));
        }
        ShadowActivity.IntentForResult scan = nextForResult();
        // The scanner's result is faked with the bike number given.
        shadowOf(host.get()).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("bikeNo", bikeNo));
        Panels.await(() -> asked(OpenLockLoadingActivity.class));
        ShadowActivity.IntentForResult unlock = nextForResult();
        assertEquals(1002, unlock.requestCode);
        // The host is paused, as behind the loading page, before that page runs.
        host.pause();
        ActivityController<OpenLockLoadingActivity> loading = Robolectric.buildActivity(OpenLockLoadingActivity.class, unlock.intent).setup();
        // The loading page finishes itself once the unlock is done on the server.
        Panels.await(loading.get()::isFinishing);
        World.Ride ride = server.world().users.get(token).rides.get(0);
        // The server now has the user's first ride, running on this bike.
        assertTrue(ride.riding && bikeNo.equals(ride.bikeNo));
        shadowOf(host.get()).receiveResult(unlock.intent, shadowOf(loading.get()).getResultCode(), shadowOf(loading.get()).getResultIntent());
        // The loading page is torn down before the host resumes, so only the host is in the
        // foreground again.
        loading.pause().stop().destroy();
        host.resume();
        // The resume's order check puts the ride in the top panel; a non-empty riding time shows
        // the panel has been filled in.
        Panels.await(() -> "bike_riding".equals(home.getTopViewKey()) && topText(R.id.riding_sum_time).length() > 0);
        return ride;
    }

    @Test
    public void aScannedBikeIsUnlockedAndTheHostsOrderCheckPutsItsRideInTheTopPanel() {
        start("token-alice", 30.2540, 120.1850);
        ride("token-alice", "1000016");
        // Right after the unlock, the panel shows 0 minutes ridden and an estimated cost of 1.0.
        assertEquals("0", topText(R.id.riding_sum_time));
        assertEquals("1.0", topText(R.id.riding_estcost_tv));
        // The scan button is hidden while a ride is shown.
        assertFalse(home.getView().findViewById(R.id.scan_view).isShown());
    }

    /**
     * The ride ended by its bike's lock, as the host's next order check finds it: once the ride is
     * reported, the screen of the ended ride that the check opened.
     */
    private ActivityController<RideOverActivity> closeLock(World.Ride ride) {
        // The lock is closed in the stub world, and the check that follows the resume finds the
        // ride ended.
        server.world().closeLock(ride.bikeNo);
        host.pause().resume();
        // Waits both for the ride's end to be reported to the server and for the host to start the
        // ride-over screen.
        Panels.await(() -> ride.reported && asked(RideOverActivity.class));
        Intent over = nextForResult().intent;
        // The host is paused again, as it would be behind the ride-over screen.
        host.pause();
        return Robolectric.buildActivity(RideOverActivity.class, over).setup();
    }

    @Test
    public void aRideEndedByItsLockShowsItsEndIsReportedAndGivesTheHomeBack() {
        World.Bike bike = server.world().bike("1000016");
        start("token-alice", bike.lat, bike.lng);
        World.Ride ride = ride("token-alice", bike.bikeNo);
        // Moving createTime back by 40 minutes makes the ride 40 minutes long when its end is
        // worked out.
        ride.createTime -= Duration.ofMinutes(40).toMillis(); // ridden for 40 minutes
        ActivityController<RideOverActivity> over = closeLock(ride);
        assertEquals("Bike 1000016", Panels.text(over.get(), R.id.ride_over_bike_no));
        assertEquals("40 min", Panels.text(over.get(), R.id.ride_over_time));
        assertEquals("2.00 yuan", Panels.text(over.get(), R.id.ride_over_cost)); // two started half hours
        // The lock ended the ride on the server.
        assertFalse(ride.riding);
        over.pause().stop().destroy();

        // back on the home: the bikes around, the ridden one among them; customer service not for a ride
        host.resume();
        // After the ride-over screen is destroyed and the host resumed, the scan button, the home
        // panel and the nearby markers all come back.
        Panels.await(() -> home.getView().findViewById(R.id.scan_view).isShown() && "bike_advert_home".equals(home.getTopViewKey())
                && bikes().equals(Panels.bikesNear(server.world(), centre())));
        assertTrue(bikes().contains(bike.bikeNo));
        Panels.click(home.getView().findViewById(R.id.right_map_menu));
        Panels.await(() -> asked(BikeCustServiceActivity.class));
        ActivityController<BikeCustServiceActivity> service = Robolectric.buildActivity(BikeCustServiceActivity.class, nextForResult().intent).setup();
        service.get().findViewById(R.id.menu_kfzx_tv).performClick();
        // With no ride running, customer service opens the plain address, without the riding
        // query.
        assertEquals(Uri.parse(EnvConfig.getH5Url("customer-service")), shadowOf(service.get()).getNextStartedActivity().getData());
    }

    @Test
    public void aSecondRideOnAnotherBikeOnceTheFirstHasEnded() {
        start("token-alice", 30.2540, 120.1850);
        // The first ride, on 1000016, is ended and its screen closed before the second ride
        // starts.
        closeLock(ride("token-alice", "1000016")).pause().stop().destroy();
        host.resume();
        Panels.await(() -> home.getView().findViewById(R.id.scan_view).isShown());
        World.Ride second = ride("token-alice", "1000017");
        // The riding manager's access token is the second ride's order guid, so the new ride has
        // replaced the first.
        assertEquals(second.orderGuid, RidingManager.getInstance().getAccessToken(host.get()));
    }

    @Test
    public void aRideWithACouponShowsItsFreeMinutesOnTheRidingPanel() {
        // token-erin is the user in the stub world who has a coupon.
        start("token-erin", 30.2540, 120.1850);
        ride("token-erin", "1000016");
        // With a coupon, the estimate shows free minutes (30), with the coupon time unit in place
        // of a price unit.
        assertEquals("30", topText(R.id.riding_estcost_tv));
        assertEquals(host.get().getString(R.string.riding_coupons_time_unit), topText(R.id.riding_price_unit_tv));
    }

    /** The prompts to pay the arrears shown so far. */
    private List<Dialog> arrearsPrompts() {
        // A dialog counts when it has a message view holding the arrears text; dialogs without
        // that view are skipped before the text is read.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.framework_dialog_message) != null
                && host.get().getString(R.string.panels_arrears_message).equals(Panels.text(d.getWindow().getDecorView(), R.id.framework_dialog_message)))
                .collect(Collectors.toList());
    }

    @Test
    public void aUserWithAnUnpaidRideIsOfferedToPayAtTheStartOnScanAndOnBooking() {
        World.Bike bike = server.world().bike("1000016");
        start("token-carol", bike.lat, bike.lng);
        // at the start: for the balance, and (once) for the unpaid ride the host's order check hands on
        Panels.await(() -> arrearsPrompts().size() == 2);
        // The second prompt, for the unpaid ride, leads to the wallet pay page.
        Panels.click(arrearsPrompts().get(1).findViewById(R.id.framework_dialog_positive));
        assertEquals(WalletPayActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        Panels.click(home.getView().findViewById(R.id.scan_view));
        // The scan click adds a third prompt instead of starting the scanner.
        assertEquals(3, arrearsPrompts().size());
        assertNull(shadowOf(host.get()).getNextStartedActivity()); // no scan

        tap(bike.bikeNo);
        Panels.await(() -> "bike_bikeinfo".equals(home.getTopViewKey()) && "Recharge to book".equals(topText(R.id.appointment)));
        Panels.click(top(R.id.appointment));
        // Booking adds a fourth prompt, and the server records no reservation.
        assertEquals(4, arrearsPrompts().size());
        assertNull(bike.reservedBy);
    }

    @Test
    public void aSearchResultMovesTheMap() {
        start(null);
        // The search is opened through the host's command name, with no arguments.
        home.call("openBusinessSearch", null, null); // the host's search command
        ShadowActivity.IntentForResult search = nextForResult();
        assertEquals(BikeSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        World.Poi station = server.world().places.get(4);
        shadowOf(host.get()).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("searchLat", station.lat).putExtra("searchLng", station.lng));
        assertEquals(new LatLng(station.lat, station.lng), centre());
    }

    @Test
    public void theRightMenuOpensSignInThenCustomerService() {
        start(null);
        Panels.click(home.getView().findViewById(R.id.right_map_menu));
        // Signed out, the right menu starts sign-in instead of customer service.
        assertEquals(LoginActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        Panels.signIn("token-alice");
        Panels.click(home.getView().findViewById(R.id.right_map_menu));
        Intent service = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(BikeCustServiceActivity.class.getName(), service.getComponent().getClassName());
        // the city's settings offer the broken-QR-code report
        ActivityController<BikeCustServiceActivity> menu = Robolectric.buildActivity(BikeCustServiceActivity.class, service).setup();
        // The report entry for a broken code is shown only because the city's settings offer it.
        assertTrue(menu.get().findViewById(R.id.menu_ewmph_tv).isShown());
    }

    /** The first-use guides shown on the host's screen so far. */
    private List<Dialog> guides() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> {
            ArrayList<View> found = new ArrayList<>();
            // Only dialogs whose context wraps this host are counted, which leaves out dialogs
            // shown by other screens built in the same test.
            if (((ContextWrapper) d.getContext()).getBaseContext() != host.get()) {
                return false;
            }
            // A dialog counts as a guide when any view in its window shows the guide text.
            d.getWindow().getDecorView().findViewsWithText(found, host.get().getString(R.string.panels_use_bike_guide), View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }).collect(Collectors.toList());
    }

    @Test
    public void aNewUserSigningInGetsTheFirstUseGuideOnce() {
        start(null);
        Panels.click(home.getView().findViewById(R.id.right_map_menu));
        signInOnTheScreenStarted();
        // The first new user gets exactly one guide, and it is still showing when found.
        Panels.await(() -> guides().size() == 1);
        Dialog guide = guides().get(0);
        assertTrue(guide.isShowing());
        Panels.click(guide.findViewById(R.id.framework_dialog_positive));

        // another new user on this device: the user bundle tells the first use again, no guide
        List<Intent> told = new ArrayList<>();
        BroadcastReceiver mineInfo = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        };
        // The receiver is registered before the logout, so the first-use broadcast of the second
        // sign-in is caught.
        LocalBroadcastManager.getInstance(host.get()).registerReceiver(mineInfo, new IntentFilter("com.cytavel.userbundle.mineinfo"));
        AccountManager.getInstance().logout();
        Panels.click(home.getView().findViewById(R.id.right_map_menu));
        signInOnTheScreenStarted();
        Panels.await(() -> !told.isEmpty());
        assertTrue(told.get(0).getBooleanExtra("isFirstUse", false));
        // The count stays at 1: the second first use is broadcast, but no second guide is shown.
        assertEquals(1, guides().size());
        // Unregistered so the receiver does not outlive the test.
        LocalBroadcastManager.getInstance(host.get()).unregisterReceiver(mineInfo);
    }

    @Test
    public void signingInAndOutRefreshesTheHomeScreen() {
        start(null);
        assertFalse(server.calls.contains("user.forbiddenParkArea.nearby")); // a layer for signed-in users
        Panels.click(home.getView().findViewById(R.id.right_map_menu));
        signInOnTheScreenStarted();
        // After sign-in, the no-parking layer is requested and drawn with one polygon for each
        // area in the world.
        Panels.await(() -> server.calls.contains("user.forbiddenParkArea.nearby")
                && covers.getCoverItems("tag_polygon_forbiddenarea").size() == server.world().forbiddenParkAreas.size());

        // signed out: the layers load again, for no one
        long asked = nearBikeCalls();
        AccountManager.getInstance().logout();
        host.pause().resume();
        // The reload is triggered by the host's pause and resume after the logout.
        Panels.await(() -> nearBikeCalls() > asked);
    }

    /** Signs in on the sign-in screen the home started, and comes back to the home. */
    private void signInOnTheScreenStarted() {
        Intent login = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The host is paused while the sign-in screen runs, and resumed afterwards so it picks up
        // the new account.
        host.pause();
        // The sign-in screen's content root; its second child is the button that signs in.
        ViewGroup screen = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(LoginActivity.class, login).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        Panels.click(screen.getChildAt(1)); // sign in
        host.resume();
    }

    private long nearBikeCalls() {
        // Counts the nearby-bikes calls on a copy of the server's call list.
        return List.copyOf(server.calls).stream().filter("user.ride.nearBikes"::equals).count();
    }
}
