/*
 * Drives the booking countdown panel under Robolectric against a stub server whose world holds the
 * bike and its reservation. Before each test, Alice is signed in, the device is placed at the
 * bike, and a local receiver records every appointment status broadcast. open() then marks the
 * bike reserved on the server and launches the panel with the same remaining time the intent
 * carries, so the panel and the server count down to the same moment. The tests check that the
 * bell button reaches the server, and that the countdown's end cancels the booking only while the
 * panel is still in place.
 */
package com.cytavel.bike.business.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.appointment.receiver.AppointmentReceiver;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();
    private final List<Integer> statuses = new ArrayList<>();
    private World.Bike bike;
    private World.User alice;

    @Before
    public void bookABike() {
        Panels.signIn("token-alice");
        alice = server.world().users.get("token-alice");
        bike = server.world().bike("1000016");
        Panels.placeDevice(bike.lat, bike.lng);
        AppointmentReceiver receiver = new AppointmentReceiver();
        // Statuses are appended in the order they are broadcast; the countdown test waits until 2
        // appears among them.
        receiver.setListener((status, intent) -> statuses.add(status));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(receiver, new IntentFilter("receiver.appointment.action"));
    }

    /** The panel as the home controller opens it for a booking of leftTime ms. */
    private AppointmentActivity open(long leftTime) {
        bike.reservedBy = alice;
        // The server's deadline is built from the same leftTime the intent carries, so the panel's
        // countdown and the stub reservation run out together.
        bike.reservedUntil = System.currentTimeMillis() + leftTime;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class);
        intent.putExtra("leftTime", leftTime);
        intent.putExtra("bikeNo", bike.bikeNo);
        intent.putExtra("address", "Lakeside Road");
        return Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
    }

    @Test
    public void theBellRingsTheBike() {
        AppointmentActivity panel = open(15 * 60000L);
        Panels.click(panel.findViewById(R.id.find_bike));
        Panels.await(() -> server.calls.contains("user.ride.bell"));
        assertEquals(1, bike.bells);
    }

    @Test
    public void theCountdownsEndCancelsTheBookingUnlessTheHostRemovedThePanel() {
        open(3000);
        // Advancing the paused main looper by the full three seconds lets the countdown reach zero
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Panels.await(() -> statuses.contains(2));
        assertNull(bike.reservedBy);

        // A second panel from the same helper reserves the bike for Alice again, after the first
        // part cleared it, so the final assertSame checks this panel alone.
        AppointmentActivity removed = open(3000);
        String shown = ((TextView) removed.findViewById(R.id.retention_time)).getText().toString();
        removed.delegateFinish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The text is unchanged after three idle seconds, so the countdown stopped ticking once
        // delegateFinish ran.
        assertEquals(shown, ((TextView) removed.findViewById(R.id.retention_time)).getText().toString());
        List<String> calls = List.copyOf(server.calls);
        // Only the calls after the first cancel are searched, so the first panel's cancel is
        // allowed and a second one fails the test; with no cancel at all, indexOf gives -1 and the
        // whole list is searched.
        assertFalse(calls.subList(calls.indexOf("user.ride.cancel") + 1, calls.size()).contains("user.ride.cancel"));
        assertSame(alice, bike.reservedBy);
    }
}
