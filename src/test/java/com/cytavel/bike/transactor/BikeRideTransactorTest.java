/*
 * Tests the bike bundle's ride transactor as the host's main screen drives it under Robolectric,
 * against a stub server whose world the assertions inspect. setUp places the device, starts the
 * host and makes it the transactor's context, so the transactor's dialogs and started activities
 * land on the host. The create helper signs a user in, sends "ride.create" and returns the newest
 * answer gathered in answers. The tests cover a created ride, refusals by their cause, and the
 * no-parking dialog after an unlock.
 */
package com.cytavel.bike.transactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cytavel.atlas.business.main.MainActivity;
import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.scheme.config.WalletPayDiscountScheme;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.mapbundle.cover.MapCoverManager;
import com.cytavel.orderlibrary.dialog.ParkForbiddenDialog;
import com.cytavel.orderlibrary.riding.RidingManager;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;
import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;
import com.cytavel.userbundle.remote.DepositCheckActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundle's transactor as the host calls it, with the host's main screen as its context.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeRideTransactorTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();
    private MainActivity host;
    /**
     * One transactor serves the whole test; setUp gives it its context before any call is made.
     */
    private final BikeRideTransactor transactor = new BikeRideTransactor();
    /**
     * Answers from every create call in a test pile up here and are never cleared.
     */
    private final List<Bundle> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Panels.placeDevice(30.2741, 120.1551); // the host's home screen loads around the user
        host = Panels.startHost(server).get();
        transactor.setContext(host);
    }

    private Bundle create(String token, String bikeNo) {
        Panels.signIn(token);
        Bundle args = new Bundle();
        args.putInt("ride_create_model", 0);
        args.putString("ride_create_bikeno", bikeNo);
        // The size taken before the call lets the wait detect only this call's answer, because
        // earlier answers stay in the list.
        int before = answers.size();
        transactor.call("ride.create", args, answers::add);
        // Waits until the callback has added a new answer, so the last entry is this call's.
        Panels.await(() -> answers.size() > before);
        return answers.get(answers.size() - 1);
    }

    @Test
    public void aRideCreatedOnTheServerIsAnsweredAndIsTheRunningRide() {
        Bundle answer = create("token-alice", "1000003");
        assertTrue(answer.getBoolean("isResult"));
        assertFalse(answer.getBoolean("isFinish"));
        assertEquals("1000003", answer.getString("bikeNo"));
        World.User alice = server.world().users.get("token-alice");
        assertSame(alice, server.world().bike("1000003").riddenBy);
        // The running ride's order guid is what RidingManager returns as the access token for the
        // host.
        assertEquals(alice.rides.get(0).orderGuid, RidingManager.getInstance().getAccessToken(host));
        // Asking the transactor for MapCoverManager must give the bundle's single
        // BikeMapCoverManager instance.
        assertSame(BikeMapCoverManager.getInstance(), transactor.getRemoteInterface(MapCoverManager.class, null));
    }

    @Test
    public void aRefusedRideTakesTheBranchOfItsCause() {
        // Alice takes bike 1000003 first, so Dan's later request for the same bike is refused.
        create("token-alice", "1000003");
        // a bike in use: the server's cause in an alert
        assertFalse(create("token-dan", "1000003").getBoolean("isResult"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("This bike is in use", ((TextView) alert.findViewById(R.id.framework_dialog_title)).getText().toString());
        // no deposit: the deposit check
        assertFalse(create("token-bob", "1000004").getBoolean("isResult"));
        Intent deposit = shadowOf(host).getNextStartedActivity();
        // The started intent is resolved through the package manager to check which activity it
        // reaches.
        assertEquals(DepositCheckActivity.class.getName(), host.getPackageManager().resolveActivity(deposit, 0).activityInfo.name);
        // arrears: "Top up" opens the wallet's discount page, by its URL
        assertFalse(create("token-carol", "1000004").getBoolean("isResult"));
        // The top-up intent starts only once the arrears alert's positive button is clicked.
        Panels.click(ShadowDialog.getLatestDialog().findViewById(R.id.framework_dialog_positive));
        Intent topUp = shadowOf(host).getNextStartedActivity();
        assertEquals(WalletPayDiscountScheme.walletPayDiscountUrl, topUp.getDataString());
        assertEquals(WalletPayActivity.class.getName(), host.getPackageManager().resolveActivity(topUp, 0).activityInfo.name);
    }

    @Test
    public void afterUnlockingTheNoParkingDialogShowsOnlyNearANoParkingZone() {
        Panels.signIn("token-alice");
        Bundle unlocked = new Bundle();
        unlocked.putInt("OPEN_LOCK_RESULT", 1);
        // more than 3 km from every no-parking zone
        Panels.loadAreas(host, 30.31, 120.12);
        // The unlock result goes without a callback and returns null; with every zone out of
        // range, no dialog appears.
        assertNull(transactor.call("open.lock.result", unlocked, null));
        assertNull(ShadowDialog.getLatestDialog());
        // Loading areas around this nearer point brings a no-parking zone into range, so this
        // unlock result shows the dialog.
        Panels.loadAreas(host, 30.2781, 120.1631);
        transactor.call("open.lock.result", unlocked, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ParkForbiddenDialog && dialog.isShowing());
        // The expected text comes from the same formatted resource, so a change to its wording
        // does not break this check.
        assertEquals(host.getString(R.string.park_forbidden_message, "2.50"),
                ((TextView) dialog.findViewById(R.id.park_forbidden_message)).getText().toString());
        // Confirming with the sure button must dismiss the dialog.
        Panels.click(dialog.findViewById(R.id.park_forbidden_sure));
        assertFalse(dialog.isShowing());
    }
}
