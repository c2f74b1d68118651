/*
 * Tests the red-packet bike panel in two sessions. Signed in, it shows the city's red-packet
 * rules, and the button rings the bike's bell on the stub server. Signed out, the rules block is
 * hidden and the button leads to sign-in.
 */
package com.cytavel.bike.business.redpacket;

import static com.cytavel.bike.business.Panels.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;
import com.cytavel.userbundle.business.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BikeRedPacketActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    /** The red-packet panel as a tap on a red-packet bike starts it (extras of NearbyTargetHandler). */
    private BikeRedPacketActivity start(String bikeNo) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.setClassName(app, BikeRedPacketActivity.class.getName());
        // The extras mirror those of the bike panel: bike JSON from the stub world, with distance
        // and time as strings.
        intent.putExtra("bikesInfo", Panels.bikeJson(app, server, bikeNo));
        intent.putExtra("meter", "80");
        intent.putExtra("minute", "1");
        return Robolectric.buildActivity(BikeRedPacketActivity.class, intent).setup().get();
    }

    @Test
    public void theRulesShowAndTheBellRingsTheBike() {
        Panels.signIn("token-alice");
        World.Bike bike = server.world().bike("1000001");
        // The device is placed at the bike's own coordinates before the host starts.
        Panels.placeDevice(bike.lat, bike.lng);
        // The host must go through its start before the panel opens, or the panel would have no
        // stored rules to show.
        Panels.startHost(server).pause().stop().destroy(); // its start stores the city's red-packet rules
        final BikeRedPacketActivity activity = start("1000001");
        assertEquals("Red packet bike 1000001", text(activity, R.id.red_packet_info_bikeno));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_packet_detail_llt).getVisibility());
        assertEquals("Ride at least 10 minutes", text(activity, R.id.red_packet_bike_time));
        assertEquals("Win up to 5 yuan", text(activity, R.id.red_packet_bike_price));
        assertEquals("Plus 1.5 hours of free riding", text(activity, R.id.red_packet_info_time));
        assertEquals("Ring the bell to find it", text(activity, R.id.red_packet_find));

        Panels.click(activity.findViewById(R.id.red_packet_btn_llt));
        // The bell icon appears once the ring succeeds. Only then is the server's count for this
        // bike checked, and it must be exactly one ring.
        Panels.await(() -> activity.findViewById(R.id.red_packet_bell).getVisibility() == View.VISIBLE);
        assertEquals(1, bike.bells);
    }

    @Test
    public void withoutASessionTheButtonSignsIn() {
        AccountManager.getInstance().logout();
        BikeRedPacketActivity activity = start("1000002");
        // With no session the rules block is GONE and the button text asks the user to sign in.
        assertEquals(View.GONE, activity.findViewById(R.id.red_packet_detail_llt).getVisibility());
        assertEquals("Sign in to ring the bell", text(activity, R.id.red_packet_find));
        Panels.click(activity.findViewById(R.id.red_packet_btn_llt));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
