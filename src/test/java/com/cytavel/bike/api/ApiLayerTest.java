/*
 * Drives three request paths against the stub server from a plain activity with a signed-in token.
 * A request made after logout must open the login screen flagged as token-invalid. A callback
 * owned by a destroyed presenter must be dropped while a live one gets its answer. A ride-history
 * load repeated with the same parameters must come from the local cache, with a single server
 * call.
 */
package com.cytavel.bike.api;

import static com.cytavel.bike.business.Panels.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.appointment.model.api.GetBikeAliasRequest;
import com.cytavel.bike.business.callback.BikeLoginApiCallback;
import com.cytavel.bike.business.ridehistory.model.api.RideHistoryRequest;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryResult;
import com.cytavel.bike.business.servicearea.model.api.ServiceAreaRequest;
import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.cacheloader.callback.CacheLoaderCallback;
import com.cytavel.server.StubServer;
import com.cytavel.userbundle.business.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The first commit's requests through the API layer, against the server replacement: what no
 * screen's test goes through (the token-invalid path, a destroyed owner, the ride-history cache).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {
    /**
     * Screens closes the activities a test opened. The StubServer rule answers the requests, and
     * its calls list shows which commands reached it.
     */
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();
    /**
     * Every onApiSuccess appends here, so the list's size shows which success callbacks ran.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * This is the live owner, whose callbacks are expected to answer.
     */
    private final Presenter presenter = new Presenter();
    private Activity activity;

    @Before
    public void signIn() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Panels.signIn("token-alice");
    }

    @Test
    public void anInvalidTokenTakesTheLoginPath() {
        // Logging out clears the session set in signIn, so the request goes out without a valid
        // token.
        AccountManager.getInstance().logout();
        new ServiceAreaRequest().setCityCode("0571").buildCmd(activity, new BikeLoginApiCallback<ServiceAreaInfo>(activity) {
            @Override
            public void onApiSuccess(ServiceAreaInfo data) {
                answers.add(data);
            }
        }).execute();
        // The login screen starts asynchronously. Peeking leaves it in place for
        // getNextStartedActivity below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromTokenInValid", false));
        // The success callback must not run on this path.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void aDestroyedOwnerGetsNoCallback() throws Exception {
        Presenter destroyed = new Presenter();
        // The presenter is destroyed before its request, so its callback's owner already reports
        // isDestroy true when the answer arrives.
        destroyed.onDestroy();
        alias(destroyed);
        // Waits until the server has seen the first request, so the live request is sent after it.
        await(() -> server.calls.contains("user.ride.bikeAlias"));
        alias(presenter);
        await(() -> answers.size() == 1);
        // The sleep and idle give a late delivery for the destroyed owner time to run on the main
        // looper. Only after that does the single-entry list prove that delivery was dropped.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Lake-5"), answers);
    }

    @Test
    public void theSecondLoadOfTheHistoryComesFromSqlite() {
        // The first load must report isCache false and give the server's rides in this order.
        String[] network = history(false);
        assertArrayEquals(new String[]{"order-a3", "order-a2", "order-a1"}, network);
        // The second load must report isCache true and give the same rides, while the server
        // counted the history command once.
        assertArrayEquals(network, history(true));
        assertEquals(1, Collections.frequency(server.calls, "user.ride.history"));
    }

    private void alias(Presenter owner) {
        new GetBikeAliasRequest().setNumber("1000006").buildCmd(activity, false, new ApiCallback<String>(owner) {
            @Override
            public void onApiSuccess(String alias) {
                answers.add(alias);
            }
        }).execute();
    }

    /**
     * Runs one load and blocks until onLoadSuccess has run. A null appended after the items marks
     * that the callback ran, and remove(null) takes it out before returning.
     */
    private String[] history(boolean fromCache) {
        List<String> rides = new ArrayList<>();
        // Both loads use identical paging values and the same time tag, so only the source of the
        // answer differs between them.
        new RideHistoryRequest().setRefreshOrLoadMore(true).setLastItemTimestamp(0).setLastLoaderTimeTag("last_load_time_ride_history")
                .buildCmd(activity, new CacheLoaderCallback<RideHistoryItem, RideHistoryResult>(presenter) {
                    @Override
                    public void onLoadSuccess(List<RideHistoryItem> list, boolean isCache) {
                        // The assertion fails inside the callback if the answer's source differs
                        // from what the caller expects.
                        assertEquals(fromCache, isCache);
                        for (RideHistoryItem item : list) {
                            rides.add((String) item.get("orderGuid"));
                        }
                        rides.add(null);
                    }
                }).execute();
        await(() -> rides.contains(null));
        rides.remove(null);
        return rides.toArray(new String[0]);
    }

    /**
     * A minimal owner whose isDestroy reports only whether onDestroy has been called.
     */
    private static class Presenter implements BasePresenter {
        private boolean destroyed;

        @Override
        public void onResume() {
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }

        @Override
        public boolean isDestroy() {
            return destroyed;
        }
    }
}
