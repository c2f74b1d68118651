/*
 * Drives the riding panel along the home screen's path. An order check fed to the cover manager
 * must choose the "bike_riding" key and produce an intent, which the top-panel listener records
 * and which is then used to start BikeRidingActivity under Robolectric. The setUp order matters:
 * the host is started and torn down first, then the listener is installed on the shared cover
 * manager, and then areas are loaded at the no-parking point. So every test begins with covers
 * already loaded there. The show helper destroys any earlier panel before building the next one,
 * so the panel field holds at most one live panel.
 */
package com.cytavel.bike.business.riding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.orderlibrary.dialog.ParkForbiddenDialog;
import com.cytavel.orderlibrary.riding.RidingManager;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.server.StubServer;
import com.cytavel.util.json.JsonUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The riding panel as the home screen shows it: started with the intent BikeMapCoverManager builds
 * from the host's order check, over the layers loaded beside a no-parking zone.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeRidingActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();
    /**
     * A point beside a no-parking zone. setUp places the device here, and every area load in these
     * tests is centred on it, while the rides start at other points.
     */
    private static final LatLng NEAR_NO_PARKING = new LatLng(30.2781, 120.1631);
    private Activity host;
    private BikeMapCoverManager covers;
    /**
     * The listener from Panels.topPanel records into these two lists, and show reads the last
     * entry of each as the newest panel key and the intent for it.
     */
    private final List<String> keys = new ArrayList<>();
    private final List<Intent> pages = new ArrayList<>();
    /**
     * The current panel, or null before the first show. show tears it down before starting
     * another, so two panels never run at once through this field.
     */
    private ActivityController<BikeRidingActivity> panel;

    @Before
    public void setUp() {
        Panels.signIn("token-alice");
        // The device is placed here before the host start and the area load below, so both run at
        // this location.
        Panels.placeDevice(NEAR_NO_PARKING.latitude, NEAR_NO_PARKING.longitude);
        Panels.startHost(server).pause().stop().destroy(); // its start stores the city's settings
        // a plain screen under the covers, their page the top panel's stand-in: no host's own load
        // runs beside this one
        BikeMapCoverManager.getInstance().setOnCoverUpdateListener(Panels.topPanel(keys, pages));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // covers is the manager returned by the load; the tests feed it order checks and commands
        // afterwards.
        covers = Panels.loadAreas(host, NEAR_NO_PARKING.latitude, NEAR_NO_PARKING.longitude);
    }

    /**
     * Builds an order check for a ride begun at the given point: 12 minutes ridden against a
     * critical time of 30, with a cost of 1.5. Tests change fields on the returned object and show
     * it again.
     */
    private static RideCheck ride(double startLat, double startLng) {
        RideCheck ride = new RideCheck();
        ride.setOrderGuid("order-r1");
        ride.setBikeNo("1000003");
        ride.setRideTime(12);
        ride.setCriticalTime(30);
        ride.setRideConst(new BigDecimal("1.5"));
        ride.setInsuranceText("Insured by Lake Mutual");
        ride.setStartLat(startLat);
        ride.setStartLng(startLng);
        return ride;
    }

    /** The order check's ride shown: a new panel started with its intent, as the top panel does. */
    private void show(RideCheck ride) {
        // Hands the ride to the cover manager as a checked order; the assert after it requires
        // that the riding panel was chosen.
        covers.onOrderChecked(true, JsonUtils.toJson(ride));
        assertEquals("bike_riding", keys.get(keys.size() - 1));
        // The previous panel goes through pause, stop and destroy before the next one is built, so
        // a second show in one test does not leave two panels alive.
        if (panel != null) {
            panel.pause().stop().destroy();
        }
        panel = Robolectric.buildActivity(BikeRidingActivity.class, pages.get(pages.size() - 1)).setup();
        // Idling the main looper runs whatever the panel posted during setup before the test reads
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) panel.get().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return panel.get().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void thePanelShowsTheFiguresOfTheRide() {
        RideCheck ride = ride(30.2741, 120.1551);
        show(ride);
        assertEquals("12", text(R.id.riding_sum_time));
        assertEquals("1.5", text(R.id.riding_estcost_tv));
        assertEquals(host.getString(R.string.money_unit), text(R.id.riding_price_unit_tv));
        assertEquals(host.getString(R.string.bike_lock_can_not_open), text(R.id.riding_clock_failed));
        assertEquals("Insured by Lake Mutual", text(R.id.riding_insurance_tv));
        // After the show, the riding manager's access token equals the ride's order guid.
        assertEquals("order-r1", RidingManager.getInstance().getAccessToken(host));

        // past its critical time: the lock exception
        ride.setRideTime(45);
        // 45 is past the critical time of 30, while the first show's 12 was under it, so the lock
        // text switches.
        show(ride);
        assertEquals("45", text(R.id.riding_sum_time));
        assertEquals(host.getString(R.string.bike_lock_off_exception), text(R.id.riding_clock_failed));

        // The same ride is shown again, still at 45 minutes, with status 3. That status hides the
        // normal layout and shows the abnormal one.
        ride.setStatus(3);
        show(ride);
        assertFalse(shown(R.id.bike_riding_llt));
        assertTrue(shown(R.id.bike_riding_abnormal_llt));
    }

    @Test
    public void nearANoParkingZoneItsDialogAndItsBannerBeforeTheRewardParkOne() {
        // Turned on before the ride is shown, because the dialog is expected as soon as the show
        // returns.
        covers.setCheckShowForbiddenDialog(true);
        show(ride(30.2741, 120.1551));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ParkForbiddenDialog && dialog.isShowing());
        // A tap on the confirm button must dismiss the dialog.
        Panels.click(dialog.findViewById(R.id.park_forbidden_sure));
        assertFalse(dialog.isShowing());

        // the next area load finds the zone near
        Panels.loadAreas(host, NEAR_NO_PARKING.latitude, NEAR_NO_PARKING.longitude);
        // After this load the forbidden banner is up, and the broadcasts below switch between the
        // two banners.
        assertTrue(shown(R.id.about_forbidden_park_layout));
        // While the forbidden banner shows, a norm-park value of 1 leaves the norm-park banner
        // hidden. The same value shows it only after the forbidden flag is sent as -1.
        near("isNearNormPark", 1);
        assertFalse(shown(R.id.about_norm_park_layout));
        near("isNearForbiddenParkArea", -1);
        near("isNearNormPark", 1);
        assertFalse(shown(R.id.about_forbidden_park_layout));
        assertTrue(shown(R.id.about_norm_park_layout));
    }

    /**
     * Sends the riding panel's local broadcast carrying one int extra named by area. It then idles
     * the looper so the handling finishes before the next assertion.
     */
    private void near(String area, int near) {
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("action.bike.riding").putExtra(area, near));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theServiceAreaNoticeWaitsForTheRideAndAClosedPanelAnswersNoAreaLoad() {
        // The order check arrives while no panel exists; the panel is then created and started,
        // but not yet resumed.
        covers.onOrderChecked(true, JsonUtils.toJson(ride(30.235, 120.1426)));
        // the top panel of a paused host creates its page and resumes it with the host
        panel = Robolectric.buildActivity(BikeRidingActivity.class, pages.get(pages.size() - 1)).create().start();
        // This load happens while the panel is only started. The notice is checked only after a
        // second load that follows resume.
        Panels.loadAreas(host, NEAR_NO_PARKING.latitude, NEAR_NO_PARKING.longitude);
        panel.resume();
        Panels.loadAreas(host, NEAR_NO_PARKING.latitude, NEAR_NO_PARKING.longitude);
        assertTrue(shown(R.id.service_area_layout));

        // show destroys this panel and starts a new one for a ride begun elsewhere, and that one
        // is closed before the last load.
        show(ride(30.2741, 120.1551));
        panel.pause().stop().destroy();
        // This load runs after the panel is destroyed. With no assertion after it, the test passes
        // as long as the load completes without throwing.
        Panels.loadAreas(host, NEAR_NO_PARKING.latitude, NEAR_NO_PARKING.longitude);
    }

    @Test
    public void aRedPacketRideShowsItsProgressWhileTimeRemains() {
        RideCheck ride = ride(30.2741, 120.1551);
        // Order type 2 with 300 seconds of ride time left must show the progress view.
        ride.setOrderType(2);
        ride.setRideTimeInSeconds(300);
        show(ride);
        assertTrue(shown(R.id.view_riding_progress_r));
    }

    @Test
    public void aRideBegunOutsideTheServiceAreaShowsItsNoticeWhichOpensTheRule() {
        // The ride begins at a point away from the no-parking one, and the notice asserted below
        // reports it as outside the service area.
        show(ride(30.235, 120.1426));
        // the service area drawn again with the next area load
        covers.executeCommand(NEAR_NO_PARKING, "command_cover_all", true);
        // Polls until the notice is visible, because the redraw after the command finishes later.
        Panels.await(() -> shown(R.id.service_area_layout));
        assertEquals(host.getString(R.string.str_riding_service_area_out_title), text(R.id.service_area_title_tv));
        assertEquals(host.getString(R.string.str_riding_service_area_out_msg, 20), text(R.id.service_area_msg_tv));
        assertFalse(shown(R.id.about_forbidden_park_layout));
        // A click on the notice starts a page whose data is the H5 URL built from the rule's guid
        // query.
        panel.get().findViewById(R.id.service_area_layout).performClick();
        assertEquals(EnvConfig.getH5Url("guid=bfc94c251c914ea08956784e6c9fb0d0"),
                shadowOf(panel.get()).getNextStartedActivity().getDataString());
    }
}
