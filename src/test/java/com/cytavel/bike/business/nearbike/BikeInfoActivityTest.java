package com.cytavel.bike.business.nearbike;

import static com.cytavel.bike.business.Panels.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.appointment.AppointmentActivity;
import com.cytavel.bike.business.appointment.receiver.AppointmentReceiver;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BikeInfoActivityTest {
    @Rule
    public StubServer server = new StubServer();

    /** The bike panel as a tap on a bike marker starts it (extras of NearbyTargetHandler). */
    private BikeInfoActivity start(String bikeNo, String lastOrder) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.setClassName(app, BikeInfoActivity.class.getName());
        intent.putExtra("bikesInfo", Panels.bikeJson(app, server, bikeNo));
        intent.putExtra("meter", "120");
        intent.putExtra("minute", "2");
        intent.putExtra("lastOrderStr", lastOrder);
        return Robolectric.buildActivity(BikeInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aBookedBikeIsAnnouncedAndTheAppointmentPanelCountsDownAcrossAResume() {
        Panels.signIn("token-alice");
        World.Bike bike = server.world().bike("1000015");
        Panels.placeDevice(bike.lat, bike.lng);
        final BikeInfoActivity activity = start("1000015", null);
        assertEquals("1 yuan/30 min", text(activity, R.id.bike_price));
        Panels.await(() -> "Book this bike".equals(text(activity, R.id.appointment)));

        final List<Intent> broadcasts = new ArrayList<>();
        AppointmentReceiver receiver = new AppointmentReceiver();
        receiver.setListener((status, intent) -> broadcasts.add(intent));
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("receiver.appointment.action"));
        Panels.click(activity.findViewById(R.id.appointment));
        Panels.await(() -> !broadcasts.isEmpty());
        Intent booked = broadcasts.get(0);
        assertEquals(1, booked.getIntExtra("status", 0));
        assertEquals("1000015", booked.getStringExtra("bikeNo"));
        assertSame(server.world().users.get("token-alice"), bike.reservedBy);

        // the appointment panel as the home controller opens it on that broadcast
        Intent intent = new Intent(activity, AppointmentActivity.class);
        intent.putExtra("leftTime", booked.getLongExtra("leftTime", -1));
        intent.putExtra("bikeNo", booked.getStringExtra("bikeNo"));
        intent.putExtra("address", booked.getStringExtra("address"));
        ActivityController<AppointmentActivity> panel = Robolectric.buildActivity(AppointmentActivity.class, intent).setup();
        Panels.await(() -> "Lake-14".equals(text(panel.get(), R.id.bike_code)));
        int left = seconds(text(panel.get(), R.id.retention_time));
        assertEquals(15 * 60, left, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left - 10, seconds(text(panel.get(), R.id.retention_time)));
        panel.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 11, seconds(text(panel.get(), R.id.retention_time)));
    }

    private static int seconds(String minutesAndSeconds) {
        String[] parts = minutesAndSeconds.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Test
    public void theButtonLeadsWhereTheUsersAccountSays() {
        World.User noDeposit = new World.User();
        noDeposit.accountStatus = -1;
        server.world().users.put("token-nodeposit", noDeposit);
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
            final BikeInfoActivity activity = start("1000016", null);
            Panels.await(() -> c[1].equals(text(activity, R.id.appointment)));
            Panels.click(activity.findViewById(R.id.appointment));
            assertEquals(((Class<?>) c[2]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // an unpaid last order is offered for payment instead of a booking
        Panels.signIn("token-alice");
        BikeInfoActivity activity = start("1000016", "{}");
        Panels.click(activity.findViewById(R.id.appointment));
        ShadowDialog.getLatestDialog().findViewById(R.id.framework_dialog_positive).performClick();
        assertEquals(WalletPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, server.world().bike("1000016").reservedBy);
    }
}
