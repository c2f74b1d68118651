/*
 * Tests the customer-service menu screen: what each entry starts, and how the screen behaves when
 * nobody is signed in. tap() builds a fresh menu screen, clicks one entry and returns the intent
 * that was started, so each call sees the state at that moment. The first test selects a bike by
 * handing a marker tap to the ride-status cover. It then checks that the fault report carries that
 * bike's number, and that the customer-service page changes once RidingManager has a ride. The
 * second test shows the signed-out screen finishing and passing on to the service-tips screen.
 */
package com.cytavel.bike.business.custservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.report.fault.FaultReportActivity;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bundlelibrary.business.activity.ServiceTipsActivity;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.mapbundle.cover.marker.MarkerCoverItem;
import com.cytavel.orderlibrary.riding.RidingManager;
import com.cytavel.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BikeCustServiceActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    private Intent tap(int menu) {
        // A new screen on each call, so the menu reads the selection and ride state as they are
        // now, not as they were when an earlier screen was built.
        Activity menuScreen = Robolectric.buildActivity(BikeCustServiceActivity.class).setup().get();
        menuScreen.findViewById(menu).performClick();
        return shadowOf(menuScreen).getNextStartedActivity();
    }

    @Test
    public void theFaultReportIsForTheBikeTappedOnTheMapAndCustomerServiceKnowsTheRunningRide() {
        Panels.signIn("token-alice");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BikeMapCoverManager covers = Panels.loadAreas(home, 30.2741, 120.1551);
        // Markers arrive with the nearby-bikes load, so the first one is read only once the bike
        // layer is no longer empty.
        Panels.await(() -> !covers.getCoverManager().getCoverItems("tag_marker_bike").isEmpty());
        MarkerCoverItem bike = (MarkerCoverItem) covers.getCoverManager().getCoverItems("tag_marker_bike").get(0);
        covers.getRideStatusCover().onMarkerClick(bike.getMarker());

        Intent report = tap(R.id.menu_gzsb_tv);
        assertEquals(FaultReportActivity.class.getName(), report.getComponent().getClassName());
        // The bike code passed to the fault report is the number held in the tapped marker's data.
        assertEquals(((NearBikesInfo) bike.getData()).getBikeNo(), report.getStringExtra("bikeCode"));

        assertEquals(Uri.parse(EnvConfig.getH5Url("customer-service")), tap(R.id.menu_kfzx_tv).getData());
        // Starting a ride between the two taps is the only change, and it is what switches the
        // customer-service address.
        RidingManager.getInstance().startRiding(home, "order-r1", 0);
        assertEquals(Uri.parse(EnvConfig.getH5Url("customer-service?self=false ")), tap(R.id.menu_kfzx_tv).getData());
    }

    @Test
    public void withoutSignInTheMenuGivesWayToTheServiceTips() {
        Activity menuScreen = Robolectric.buildActivity(BikeCustServiceActivity.class).setup().get();
        assertTrue(menuScreen.isFinishing());
        // The intent the finishing menu started is used to build a real tips screen, so its rows
        // can be inspected.
        Activity tips = Robolectric.buildActivity(ServiceTipsActivity.class, shadowOf(menuScreen).getNextStartedActivity()).setup().get();
        ViewGroup rows = tips.findViewById(R.id.service_tips_list);
        assertEquals(3, rows.getChildCount());
        // each title with its own message
        TextView title = rows.getChildAt(2).findViewById(R.id.service_tips_title);
        TextView message = rows.getChildAt(2).findViewById(R.id.service_tips_msg);
        assertEquals(tips.getResources().getStringArray(R.array.nologin_service_title)[2], title.getText().toString());
        assertEquals(tips.getResources().getStringArray(R.array.nologin_service_msg)[2], message.getText().toString());
    }
}
