/*
 * Checks the customer-service ride list, which picks a ride to report a fault about. One test
 * checks the row texts and the coupon note, then checks that a tap starts the fault report with
 * that ride's id, bike, page type and the refund flag. These are the same extras that
 * FaultReportActivityTest passes through startWithRefund. The other test checks that the empty
 * page leads to the main map screen.
 */
package com.cytavel.bike.business.ridehistory;

import static com.cytavel.bike.business.Panels.await;
import static com.cytavel.bike.business.Panels.click;
import static com.cytavel.bike.business.Panels.signIn;
import static com.cytavel.bike.business.Panels.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.report.fault.FaultReportActivity;
import com.cytavel.bike.business.ridehistory.service.BikeRideHistoryServiceActivity;
import com.cytavel.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BikeRideHistoryServiceActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void listsTheRidesAndATapReportsAFaultForThatRide() {
        // The coupon is set on the server's data before the screen loads, so the first row must
        // show it.
        server.world().users.get("token-alice").rides.get(0).couponDiscount = 0.5;
        signIn("token-alice");
        BikeRideHistoryServiceActivity activity = Robolectric.buildActivity(BikeRideHistoryServiceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ride_history_service_lv);
        // This user has three rides, so the test waits for three rows.
        await(() -> list.getChildCount() == 3);

        View row = list.getChildAt(0);
        assertEquals("1000020", text(row, R.id.ride_history_bikeno));
        assertEquals("Cost: ¥1.0 (coupon −¥0.5)", text(row, R.id.ride_history_price));
        assertEquals("Ride time: 21 min", text(row, R.id.ride_history_ridetime));
        // A ride without a coupon shows only its cost.
        assertEquals("Cost: ¥2.0", text(list.getChildAt(2), R.id.ride_history_price));

        // The tap starts the fault report from the application context with pageType 3 and a
        // refund request for that ride.
        list.performItemClick(row, 0, 0);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaultReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("order-a3", report.getStringExtra("rideId"));
        assertEquals("1000020", report.getStringExtra("bikeCode"));
        assertEquals(3, report.getIntExtra("pageType", 0));
        assertTrue(report.getBooleanExtra("needRefund", false));
    }

    @Test
    public void withoutRidesTheEmptyPageLeadsToTheMap() {
        signIn("token-new");
        BikeRideHistoryServiceActivity activity = Robolectric.buildActivity(BikeRideHistoryServiceActivity.class).setup().get();
        View empty = activity.findViewById(R.id.history_empty_llt);
        await(() -> empty.getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.ride_history_goride));
        // No bike type is checked here, only that the map screen is started.
        assertEquals("com.cytavel.atlas.business.main.MainActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
