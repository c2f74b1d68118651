/*
 * Runs the pre-scan checks twice from one presenter, on a plain activity whose areas were loaded
 * outside the service area. The first run, for a user with account status -1, must start the
 * wallet pay screen and show no dialog. The second run, after another sign-in, must show the
 * service area dialog. Only the confirm tap on that dialog calls the dismiss listener, and the
 * test counts those calls.
 */
package com.cytavel.bike.business.scancodestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.scancodestatus.presenter.ScanCodeStatusPresenterImpl;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;
import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The checks the home screen runs before the scan, with the device outside the service area.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeStatusPresenterTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void aUserWithoutDepositIsSentToPayItAndOneWithItScansAfterTheServiceAreaDialog() {
        // The user is registered on the server replacement before sign-in, so the first check sees
        // account status -1 for this token.
        World.User noDeposit = new World.User();
        noDeposit.accountStatus = -1;
        server.world().users.put("token-nodeposit", noDeposit);
        Panels.signIn("token-nodeposit");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Panels.loadAreas(home, 30.235, 120.1426);
        // A one-element array lets the lambda below increment a count that the test then reads.
        int[] scans = {0};
        // The three no-op callbacks discard whatever the presenter reports through them.
        ScanCodeStatusPresenterImpl checks = new ScanCodeStatusPresenterImpl(home, m -> { }, m -> { }, m -> { });
        checks.setDismissListener(() -> scans[0]++);

        checks.checkStatus();
        // Waits for an activity start, because the check answers asynchronously.
        Panels.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(WalletPayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, scans[0]);

        Panels.signIn("token-alice");
        // The same presenter runs again after the sign-in has changed.
        checks.checkStatus();
        Panels.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.str_service_area_out_title, "20"),
                ((TextView) dialog.findViewById(R.id.service_area_title_tv)).getText().toString());
        // The count stays 0 while the dialog is open and becomes 1 only with the confirm tap.
        assertEquals(0, scans[0]);
        Panels.click(dialog.findViewById(R.id.know_tv));
        assertEquals(1, scans[0]);
    }
}
