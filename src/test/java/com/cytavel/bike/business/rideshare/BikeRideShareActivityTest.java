/*
 * Checks the ride share card. For a known ride, the shown distance, time and calories are
 * recomputed from the server's path. The route drawing is checked by counting pixels in a bitmap
 * rendering. The share button must start the share screen, which shows the title and a card image
 * as wide as the window. For an unknown ride, the test checks that the server's message is shown
 * as a toast and the card stays hidden.
 */
package com.cytavel.bike.business.rideshare;

import static com.cytavel.bike.business.Panels.await;
import static com.cytavel.bike.business.Panels.click;
import static com.cytavel.bike.business.Panels.signIn;
import static com.cytavel.bike.business.Panels.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.advertbundle.business.share.ShareActivity;
import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/**
 * Native graphics make drawing into a Bitmap produce real pixels, which the route check counts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BikeRideShareActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    /**
     * Runs before each test, so both rides are looked up as this user.
     */
    @Before
    public void signInAsAlice() {
        signIn("token-alice");
    }

    /**
     * The screen reads the ride id and a create time from its intent extras; the time is fixed
     * because neither test checks it.
     */
    private BikeRideShareActivity open(String orderGuid) {
        Intent intent = new Intent().putExtra("orderGuid", orderGuid).putExtra("createTime", 1717100000000L);
        return Robolectric.buildActivity(BikeRideShareActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRideDrawsItsRouteAndSharesTheCard() throws Exception {
        BikeRideShareActivity activity = open("order-a1");
        View card = activity.findViewById(R.id.ride_share_main_rlt);
        await(() -> card.getVisibility() == View.VISIBLE);

        // The path of this user's ride at index 2 is used as the path of order-a1; the sum below
        // adds the leg lengths between consecutive points.
        List<World.Place> path = server.world().users.get("token-alice").rides.get(2).path;
        double metres = 0;
        for (int i = 1; i < path.size(); i++) {
            metres += World.distance(path.get(i - 1).lat, path.get(i - 1).lng, path.get(i).lat, path.get(i).lng);
        }
        // The distance is rounded to whole metres, then shown in kilometres with two decimals:
        // 1520.4 m gives 1520, which gives "1.52".
        assertEquals(String.format(Locale.US, "%.2f", Math.round(metres) / 1000.0), text(activity, R.id.ride_share_distance));
        assertEquals("40", text(activity, R.id.ride_share_time));
        // Calories are the metres times 0.03, rounded: 1520 m gives 45.6, which gives "46".
        assertEquals(String.valueOf(Math.round(metres * 0.03)), text(activity, R.id.ride_share_cal));

        View gps = activity.findViewById(R.id.ride_share_gps);
        Bitmap route = Bitmap.createBitmap(gps.getWidth(), gps.getHeight(), Bitmap.Config.ARGB_8888);
        // A black background makes the white route pixels countable, since nothing else in the
        // view is assumed to be white.
        route.eraseColor(Color.BLACK);
        gps.draw(new Canvas(route));
        int white = 0, pin = 0;
        for (int x = 0; x < route.getWidth(); x++) {
            for (int y = 0; y < route.getHeight(); y++) {
                white += route.getPixel(x, y) == Color.WHITE ? 1 : 0;
                // Counts pixels of exactly the pin colour, for the start and end markers.
                pin += route.getPixel(x, y) == 0xFFF57C00 ? 1 : 0;
            }
        }
        assertTrue("route drawn", white > 100);
        // Over 700 pin pixels means both pins were drawn, about 350 pixels each.
        assertTrue("start and end drawn", pin > 2 * 350);

        // The share button starts the share screen with shareType 1.
        click(activity.findViewById(R.id.ride_share_weixin));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("shareType", 0));
        // the share screen shows the title and the card's image it was handed
        ViewGroup shown = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(ShareActivity.class, share).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.world().city.shareTitle, ((TextView) shown.getChildAt(0)).getText().toString());
        Bitmap image = ((BitmapDrawable) ((ImageView) shown.getChildAt(1)).getDrawable()).getBitmap();
        // The card image is as wide as the ride screen's window, so the whole card width was
        // captured.
        assertEquals(activity.getWindow().getDecorView().getWidth(), image.getWidth());
    }

    @Test
    public void anUnknownRideShowsTheServersMessageAndNoCard() {
        BikeRideShareActivity activity = open("order-none");
        // The failure is shown as a toast, so the test waits for one before checking its text.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such ride", ShadowToast.getTextOfLatestToast());
        // No card is shown when the server knows no such ride.
        assertEquals(View.GONE, activity.findViewById(R.id.ride_share_main_rlt).getVisibility());
    }
}
