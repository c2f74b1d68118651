/*
 * Tests the park detail screen as ParkActivity.start opens it. The screen is torn down before its
 * details arrive, checked for the address and descriptions it shows, and given an empty and an
 * unknown park guid. Each screen is built from the intent start() actually fired, so the extras
 * match what real callers pass.
 */
package com.cytavel.bike.business.nearpark;

import static com.cytavel.bike.business.Panels.await;
import static com.cytavel.bike.business.Panels.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    /**
     * A throwaway host activity calls start(). The intent it fired is taken from the application
     * shadow and used to build the screen.
     */
    private ParkActivity open(String parkingGuid) {
        ParkActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), parkingGuid);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ParkActivity.class, intent).setup().get();
    }

    @Test
    public void aParkLeftBeforeItsDetailsArriveIgnoresThem() throws InterruptedException {
        ParkActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "park-2");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen runs create through destroy at once, before the detail request can answer.
        Robolectric.buildActivity(ParkActivity.class, intent).create().start().resume().pause().stop().destroy();
        // Waits until the "bike" log tag records the parkDetail api call, so the request is known
        // to have been sent before the screen's answer is delivered.
        Panels.awaitWaiting(() -> ShadowLog.getLogsForTag("bike").stream().anyMatch(l -> l.msg.startsWith("api user.ride.parkDetail -> ")));
        // Idling the main looper delivers the answer to the destroyed screen. The test passes as
        // long as nothing throws there.
        shadowOf(Looper.getMainLooper()).idle(); // the details reach the screen left
    }

    @Test
    public void showsTheAddressAndDescriptionsOfThePark() {
        ParkActivity activity = open("park-2");
        // desc2 is awaited before the other fields are read.
        await(() -> !text(activity, R.id.desc2).isEmpty());
        assertEquals("Parking spot", text(activity, R.id.top_bar_title));
        assertEquals("20 Lakeside Road", text(activity, R.id.park_addr_tv));
        assertEquals("Park inside the white lines", text(activity, R.id.desc1));
        assertEquals("25 places", text(activity, R.id.desc2));
    }

    @Test
    public void anEmptyGuidClosesTheScreenAndAnUnknownOneTellsWhy() {
        // An empty guid finishes the screen right away and must not reach the server at all.
        assertTrue(open("").isFinishing());
        assertTrue(server.calls.isEmpty());

        open("park-none");
        // An unknown guid does reach the server; the reply is awaited as a toast and its text
        // checked.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such park", ShadowToast.getTextOfLatestToast());
    }
}
