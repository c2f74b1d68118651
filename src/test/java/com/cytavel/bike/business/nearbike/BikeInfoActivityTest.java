/*
 * Checks that the bike panel's booking button follows the signed-in account. Each case sets or
 * clears the session, opens a fresh panel for bike 1000016, waits for the expected label, taps the
 * button and checks which screen starts. A final case passes a last order, confirms paying it in
 * the dialog, and checks that this leads to the wallet and leaves the bike unreserved.
 */
package com.cytavel.bike.business.nearbike;

import static com.cytavel.bike.business.Panels.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;
import com.cytavel.userbundle.business.autonym.system.AutonymFastActivity;
import com.cytavel.userbundle.business.login.LoginActivity;
import com.cytavel.userbundle.business.wallet.walletpay.WalletPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BikeInfoActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    /** The bike panel as a tap on a bike marker starts it (extras of NearbyTargetHandler). */
    private BikeInfoActivity start(String bikeNo, String lastOrder) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.setClassName(app, BikeInfoActivity.class.getName());
        // The bike JSON comes from the stub world's bike data. Distance and time are passed as
        // strings, and a null lastOrder means no pending order.
        intent.putExtra("bikesInfo", Panels.bikeJson(app, server, bikeNo));
        intent.putExtra("meter", "120");
        intent.putExtra("minute", "2");
        intent.putExtra("lastOrderStr", lastOrder);
        return Robolectric.buildActivity(BikeInfoActivity.class, intent).setup().get();
    }

    @Test
    public void theButtonLeadsWhereTheUsersAccountSays() {
        World.User noDeposit = new World.User();
        // The test expects accountStatus -1 to make the panel ask for the deposit.
        noDeposit.accountStatus = -1;
        server.world().users.put("token-nodeposit", noDeposit);
        // Each row holds a token (null means signed out), the expected button label and the
        // activity the tap should start. The deposit and the recharge cases both lead to
        // WalletPayActivity.
        Object[][] cases = {
                {null, "Sign in to book", LoginActivity.class},
                {"token-nodeposit", "Pay the deposit", WalletPayActivity.class},
                {"token-carol", "Recharge to book", WalletPayActivity.class},
                {"token-bob", "Verify your identity", AutonymFastActivity.class},
        };
        for (Object[] c : cases) {
            if (c[0] == null) {
                AccountManager.getInstance().logout();
            } else {
                Panels.signIn((String) c[0]);
            }
            // A new panel per row, so each one reads only the session set just above it.
            final BikeInfoActivity activity = start("1000016", null);
            // The label is awaited rather than read at once, so the tap below happens only after
            // the panel shows the text expected for this account.
            Panels.await(() -> c[1].equals(text(activity, R.id.appointment)));
            Panels.click(activity.findViewById(R.id.appointment));
            assertEquals(((Class<?>) c[2]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // an unpaid last order is offered for payment instead of a booking
        Panels.signIn("token-alice");
        // A non-null lastOrderStr, even "{}", puts the panel on the unpaid-order path.
        BikeInfoActivity activity = start("1000016", "{}");
        Panels.click(activity.findViewById(R.id.appointment));
        // The positive button of the latest dialog accepts paying the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.framework_dialog_positive).performClick();
        assertEquals(WalletPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Paying the old order must not book the bike, so reservedBy stays null.
        assertEquals(null, server.world().bike("1000016").reservedBy);
    }
}
