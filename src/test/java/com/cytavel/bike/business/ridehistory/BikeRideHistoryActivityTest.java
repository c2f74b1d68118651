/*
 * Checks the ride history list against the stub server for three users. One user has seeded rides
 * and shows their order and formatting, one has 25 rides and needs paging, and one has no rides.
 * Row taps and the empty-page button start activities from the application context, so their
 * intents are read from the application's shadow. The paging test also checks the exact sequence
 * of server calls, so a repeated or missing page load fails it.
 */
package com.cytavel.bike.business.ridehistory;

import static com.cytavel.bike.business.Panels.await;
import static com.cytavel.bike.business.Panels.click;
import static com.cytavel.bike.business.Panels.signIn;
import static com.cytavel.bike.business.Panels.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.ridehistory.history.BikeRideHistoryActivity;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BikeRideHistoryActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void listsTheRidesNewestFirstAndATapOpensTheOrderPage() {
        signIn("token-alice");
        BikeRideHistoryActivity activity = Robolectric.buildActivity(BikeRideHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ride_history_lv);
        // Data arrives off the main thread, so the test waits until the adapter exists and more
        // than three children are laid out.
        await(() -> list.getAdapter() != null && list.getChildCount() > 3);

        View row = list.getChildAt(0);
        // The expected time is formatted with the default locale, as the row is; row 0 is the
        // newest ride.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(1717300000000L),
                text(row, R.id.ride_history_time));
        // Ride times are shown as minutes and seconds, with seconds even when zero.
        assertEquals("21 min 0 s", text(row, R.id.ride_history_date));
        assertEquals("¥1.0", text(row, R.id.ride_history_price));
        assertEquals("40 min 0 s", text(list.getChildAt(2), R.id.ride_history_date));
        // With every ride loaded, the pull footer says there is no more data.
        assertEquals("No more data", text(activity.getWindow().getDecorView(), R.id.framework_pull_footer_tv));

        list.performItemClick(row, 0, 0);
        // The tap opens the order page by a view intent carrying the ride's id and create time as
        // query parameters.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("order-a3", page.getData().getQueryParameter("orderGuid"));
        assertEquals("1717300000000", page.getData().getQueryParameter("createTime"));
    }

    @Test
    public void scrollingToTheEndLoadsTheOlderPage() {
        // Adds 25 rides to this user: i = 0 is the newest and each next ride is one hour older,
        // with ride times from 30 to 54 seconds.
        World.User user = server.world().user("token-dave");
        for (int i = 0; i < 25; i++) {
            World.Ride ride = new World.Ride();
            ride.orderGuid = "order-d" + i;
            ride.bikeNo = "1000001";
            ride.createTime = 1717000000000L - i * 3600000L;
            ride.rideTimeInSeconds = 30 + i;
            user.rides.add(ride);
        }
        signIn("token-dave");
        BikeRideHistoryActivity activity = Robolectric.buildActivity(BikeRideHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ride_history_lv);
        // With all 25 rides loaded, the count reaches 26, one more than the rides; so 21 means the
        // first page brought 20 rides.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);

        // Selecting a row near the end of the first page triggers the load of the older page.
        list.setSelection(19);
        await(() -> list.getAdapter().getCount() == 26);
        list.setSelection(24);
        // Runs pending main-thread work so the list lays out at the new selection before its
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The last child is the extra item, so the one before it is the oldest ride, with 30 + 24
        // = 54 seconds.
        View last = list.getChildAt(list.getChildCount() - 2);
        assertEquals("54 s", text(last, R.id.ride_history_date));
        assertEquals("No more data", text(activity.getWindow().getDecorView(), R.id.framework_pull_footer_tv));
        // Exactly two history calls: one per page, with no duplicate load.
        assertEquals(Arrays.asList("user.ride.history", "user.ride.history"), server.calls);
    }

    @Test
    public void withoutRidesTheEmptyPageLeadsToTheMap() {
        // A user with no rides, so the empty page is shown instead of the list.
        signIn("token-new");
        BikeRideHistoryActivity activity = Robolectric.buildActivity(BikeRideHistoryActivity.class).setup().get();
        View empty = activity.findViewById(R.id.history_empty_llt);
        await(() -> empty.getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.ride_history_goride));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cytavel.atlas.business.main.MainActivity", main.getComponent().getClassName());
        // The button opens the main map screen with bikeType 1.
        assertEquals(1, main.getIntExtra("bikeType", 0));
    }
}
