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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.cytavel.bike.R;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BikeRideShareActivityTest {
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void signInAsAlice() {
        signIn("token-alice");
    }

    private BikeRideShareActivity open(String orderGuid) {
        Intent intent = new Intent().putExtra("orderGuid", orderGuid).putExtra("createTime", 1717100000000L);
        return Robolectric.buildActivity(BikeRideShareActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRideDrawsItsRouteAndSharesTheCard() throws Exception {
        BikeRideShareActivity activity = open("order-a1");
        View card = activity.findViewById(R.id.ride_share_main_rlt);
        await(() -> card.getVisibility() == View.VISIBLE);

        List<World.Place> path = server.world().users.get("token-alice").rides.get(2).path;
        double metres = 0;
        for (int i = 1; i < path.size(); i++) {
            metres += World.distance(path.get(i - 1).lat, path.get(i - 1).lng, path.get(i).lat, path.get(i).lng);
        }
        assertEquals(String.format(Locale.US, "%.2f", Math.round(metres) / 1000.0), text(activity, R.id.ride_share_distance));
        assertEquals("40", text(activity, R.id.ride_share_time));
        assertEquals(String.valueOf(Math.round(metres * 0.03)), text(activity, R.id.ride_share_cal));

        View gps = activity.findViewById(R.id.ride_share_gps);
        Bitmap route = Bitmap.createBitmap(gps.getWidth(), gps.getHeight(), Bitmap.Config.ARGB_8888);
        route.eraseColor(Color.BLACK);
        gps.draw(new Canvas(route));
        int white = 0, pin = 0;
        for (int x = 0; x < route.getWidth(); x++) {
            for (int y = 0; y < route.getHeight(); y++) {
                white += route.getPixel(x, y) == Color.WHITE ? 1 : 0;
                pin += route.getPixel(x, y) == 0xFFF57C00 ? 1 : 0;
            }
        }
        assertTrue("route drawn", white > 100);
        assertTrue("start and end drawn", pin > 2 * 350);

        click(activity.findViewById(R.id.ride_share_weixin));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cytavel.advertbundle.business.share.ShareActivity", share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("shareType", 0));
        JSONObject sharePro = new JSONObject(share.getStringExtra("sharePro"));
        assertEquals(server.world().city.shareTitle, sharePro.getString("title"));
        byte[] png = Files.readAllBytes(Paths.get(sharePro.getString("shareImagePath")));
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(activity.getWindow().getDecorView().getWidth(), image.getWidth());
    }

    @Test
    public void anUnknownRideShowsTheServersMessageAndNoCard() {
        BikeRideShareActivity activity = open("order-none");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such ride", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ride_share_main_rlt).getVisibility());
    }
}
