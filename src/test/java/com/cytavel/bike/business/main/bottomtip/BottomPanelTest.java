/*
 * A Robolectric test of the tips shown at the bottom of the map against a stub server. The charge
 * tip is fed funds loaded for two signed-in tokens, and the service-area tip is given the city's
 * two penalties. A scheduler lets one tip level at a time through. When a tip is closed, its
 * listener reports the tip's level, and that level is then excluded so the next tip can show.
 */
package com.cytavel.bike.business.main.bottomtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomPanelTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();
    /**
     * One plain host activity per test instance; every tip view in the test is built on it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Signs in with the token, asks FundsInfoManager for funds and blocks in Panels.await until
     * the callback has added a result, then returns that first result.
     */
    private FundsInfo funds(String token) {
        Panels.signIn(token);
        final List<FundsInfo> loaded = new ArrayList<>();
        FundsInfoManager.getInstance().loadFundsInfo(activity, true, loaded::add);
        Panels.await(() -> !loaded.isEmpty());
        return loaded.get(0);
    }

    @Test
    public void theChargeTipShowsForANewRiderWithACardAndOnlyTheHighestTipShows() {
        World.User card = new World.User();
        card.newUserByOrder = true;
        card.monthCardRemainDays = 5;
        // Registering the user under token-card in the world's users map is what lets
        // funds("token-card") sign in as this new rider with 5 days left on the card.
        server.world().users.put("token-card", card);
        BikeChargeInfoView charge = new BikeChargeInfoView(activity);
        activity.setContentView(charge);
        // With token-alice's funds the charge tip stays GONE; with token-card's funds it becomes
        // VISIBLE.
        charge.getPresenter().updateChargeInfo(funds("token-alice"));
        assertEquals(View.GONE, charge.getVisibility());
        charge.getPresenter().updateChargeInfo(funds("token-card"));
        assertEquals(View.VISIBLE, charge.getVisibility());
        assertEquals("Your ride card is active: your rides are free",
                ((TextView) charge.findViewById(R.id.bike_charge_description_tv)).getText().toString());
        // Because the card makes rides free, the recharge row is expected to stay hidden even
        // though the tip shows.
        assertEquals(View.GONE, charge.findViewById(R.id.recharge_ll).getVisibility());

        // outside the service area and at its edge, with the city's penalties
        ServiceAreaTipView area = new ServiceAreaTipView(activity);
        // The first argument picks the tip kind: 1 gives the outside-the-area text and 2 the
        // near-the-edge text. Each takes its amount from the penalty passed in, 20 and 5 in the
        // stub city.
        area.showAreaTip(1, server.world().city.outSidePenalty);
        assertEquals("Outside the service area: parking here costs 20 yuan",
                ((TextView) area.findViewById(R.id.content_tv)).getText().toString());
        area.showAreaTip(2, server.world().city.outOfSaPenalty);
        assertEquals("Near the edge of the service area: parking outside it costs 5 yuan",
                ((TextView) area.findViewById(R.id.content_tv)).getText().toString());

        // A fresh scheduler accepts the charge level first. While that is held, the area and
        // forbidden-park levels are both refused.
        BottomTipScheduler scheduler = new BottomTipScheduler();
        assertTrue(scheduler.tryShow(charge.getViewLevel()));
        assertFalse(scheduler.tryShow(area.getViewLevel()));
        assertFalse(scheduler.tryShow(new ForbiddenParkTipView(activity).getViewLevel()));

        // a closed tip makes way for the next one
        final List<Integer> closed = new ArrayList<>();
        charge.setBottomTipListener(closed::add);
        // Tapping the close icon hides the tip and hands its level to the listener. That reported
        // level is what gets excluded below.
        Panels.click(charge.findViewById(R.id.close_iv));
        assertEquals(View.GONE, charge.getVisibility());
        scheduler.addExcludedLevel(closed.get(0));
        // The exclusion added before reset is still in force after it. So the charge level is
        // refused and the area level now gets through.
        scheduler.reset();
        assertFalse(scheduler.tryShow(charge.getViewLevel()));
        assertTrue(scheduler.tryShow(area.getViewLevel()));

        area.setBottomTipListener(closed::add);
        area.findViewById(R.id.root_view).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        // The area tip's tap starts a VIEW intent for the rules and reports level 2, the second
        // entry after the charge tip's level.
        assertEquals(2, (int) closed.get(1));
    }
}
