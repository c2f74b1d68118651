/*
 * Fetches a reward park's detail from the stub server with NormParkDetailRequest, as a marker tap
 * would. The detail is then passed to NormalInfoActivity as JSON with distance and time extras.
 * The test checks the title, address and reward text, and that the rules link starts a VIEW intent
 * for the server's reward page.
 */
package com.cytavel.bike.business.normalpark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.callback.BikeApiCallback;
import com.cytavel.bike.business.normalpark.model.api.NormParkDetailRequest;
import com.cytavel.bike.business.normalpark.model.entity.NormParkDetailInfo;
import com.cytavel.server.StubServer;
import com.cytavel.util.json.JsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NormalInfoActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void theRewardParkDetailIsShownAndItsRulesOpen() {
        // the detail as a tap on a reward-park marker fetches it (NearbyTargetHandler)
        Context app = RuntimeEnvironment.getApplication();
        final List<NormParkDetailInfo> details = new ArrayList<>();
        // Only onApiSuccess is overridden; it stores the detail so the await below can see it.
        new NormParkDetailRequest().setParkGuid("reward-2").buildCmd(app, new BikeApiCallback<NormParkDetailInfo>(app) {
            @Override
            public void onApiSuccess(NormParkDetailInfo data) {
                details.add(data);
            }
        }).execute();
        Panels.await(() -> !details.isEmpty());
        Intent intent = new Intent();
        intent.setClassName(app, NormalInfoActivity.class.getName());
        // The detail goes to the screen as JSON text, so it is serialized here and read back from
        // the extra by the screen.
        intent.putExtra("normParkDetail", JsonUtils.toJson(details.get(0)));
        intent.putExtra("meter", "300");
        intent.putExtra("minute", "4");

        NormalInfoActivity activity = Robolectric.buildActivity(NormalInfoActivity.class, intent).setup().get();
        assertEquals("Reward park 2", ((TextView) activity.findViewById(R.id.park_title_tv)).getText().toString());
        assertEquals("10 Garden Street", ((TextView) activity.findViewById(R.id.park_address_tv)).getText().toString());
        assertEquals("Park here and get 2 coupons", ((TextView) activity.findViewById(R.id.tv_reward_text)).getText().toString());

        Panels.click(activity.findViewById(R.id.tv_norm_park_detail));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The expected link is built from the stub server's URL, so it follows the address the
        // test server runs on.
        assertEquals(server.url() + "/h5/reward", page.getDataString());
    }
}
