package com.cytavel.bike.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.business.appointment.model.api.AppointmentBikeRequest;
import com.cytavel.bike.business.appointment.model.api.AppointmentCancelRequest;
import com.cytavel.bike.business.appointment.model.api.GetBikeAliasRequest;
import com.cytavel.bike.business.appointment.model.entity.AppointmentBikeResult;
import com.cytavel.bike.business.callback.BikeApiCallback;
import com.cytavel.bike.business.callback.BikeLoginApiCallback;
import com.cytavel.bike.business.nearbike.model.api.NearBikesRequest;
import com.cytavel.bike.business.nearbike.model.entity.NearBikeList;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.ridehistory.model.api.RideHistoryRequest;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryResult;
import com.cytavel.bike.business.servicearea.model.api.ServiceAreaRequest;
import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.bike.remote.ridecreate.model.api.RideCreateRequest;
import com.cytavel.bike.remote.ridecreate.model.entity.RideCreateResult;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.command.callback.EmptyApiCallback;
import com.cytavel.bundlelibrary.business.command.model.entity.UserInfo;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.cacheloader.callback.LoaderCallback;
import com.cytavel.bundlelibrary.imgupload.model.api.FileUploadApi;
import com.cytavel.bundlelibrary.imgupload.model.entity.FileUploadResult;
import com.cytavel.orderlibrary.fault.model.api.BikeFaultReportRequest;
import com.cytavel.server.StubServer;
import com.cytavel.userbundle.business.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The first commit's requests through the API layer, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {
    @Rule
    public StubServer server = new StubServer();
    private final List<Object> answers = new ArrayList<>();
    private final Presenter presenter = new Presenter();
    private Activity activity;

    @Before
    public void signIn() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo user = new UserInfo();
        user.setToken("token-alice");
        AccountManager.getInstance().setLoginInfo(user);
    }

    @Test
    public void nearBikesAreParsedAndAReservedBikeIsNotFreeUntilCancelled() {
        List<String> near = nearBikes();
        assertEquals(18, near.size());
        assertEquals("1000033", near.get(0));
        assertTrue(near.contains("1000003"));
        assertFalse(near.contains("1000010"));

        new AppointmentBikeRequest().setBikeNo("1000033").buildCmd(activity, new ApiCallback<AppointmentBikeResult>(presenter) {
            @Override
            public void onApiSuccess(AppointmentBikeResult data) {
                answers.add(data.getLeftTime());
            }
        }).execute();
        await(() -> answers.size() == 1);
        assertEquals(15 * 60000L, answers.get(0));
        assertFalse(nearBikes().contains("1000033"));

        new AppointmentCancelRequest().setBikeNo("1000033").buildCmd(activity, new EmptyApiCallback(presenter) {
            @Override
            public void onSuccess() {
                answers.add("cancelled");
            }
        }).execute();
        await(() -> answers.contains("cancelled"));
        assertTrue(nearBikes().contains("1000033"));
    }

    @Test
    public void aFailureReachesOnFailedWithItsMessage() {
        new NearBikesRequest().setLat(39.9).setLng(116.4).buildCmd(activity, new BikeApiCallback<NearBikeList>(activity) {
            @Override
            public void onApiSuccess(NearBikeList data) {
                fail();
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add(code + " " + msg);
            }
        }).execute();
        await(() -> answers.size() == 1);
        assertEquals("133 There is no bike service here yet", answers.get(0));

        new AppointmentBikeRequest().setBikeNo("404").buildCmd(activity, new ApiCallback<AppointmentBikeResult>(presenter) {
            @Override
            public void onApiSuccess(AppointmentBikeResult data) {
                fail();
            }
        }).execute();
        await(() -> "No such bike".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anInvalidTokenTakesTheLoginPathAndSigningInMakesANewUser() {
        AccountManager.getInstance().logout();
        serviceArea();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromTokenInValid", false));
        assertTrue(answers.isEmpty());

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        String token = AccountManager.getInstance().getLoginInfo().getToken();
        assertFalse(token.isEmpty());

        serviceArea();
        await(() -> answers.size() == 1);
        assertEquals("sa-0571", ((ServiceAreaInfo) answers.get(0)).getServiceArea().get(0).getGuid());
        assertTrue(server.world().users.containsKey(token));
    }

    @Test
    public void aDestroyedOwnerGetsNoCallback() throws Exception {
        Presenter destroyed = new Presenter();
        destroyed.onDestroy();
        alias(destroyed);
        await(() -> server.calls.contains("user.ride.bikeAlias"));
        alias(presenter);
        await(() -> answers.size() == 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Lake-5"), answers);
    }

    @Test
    public void aCreatedRideIsInTheHistoryAndTheSecondLoadComesFromSqlite() {
        new RideCreateRequest().setBikeNo("1000016").setLat(30.27).setLng(120.15).buildCmd(activity, new BikeLoginApiCallback<RideCreateResult>(activity) {
            @Override
            public void onApiSuccess(RideCreateResult data) {
                answers.add(data.getRideId());
            }
        }).execute();
        await(() -> answers.size() == 1);

        String[] network = history(false);
        assertArrayEquals(new String[]{(String) answers.get(0), "order-a3", "order-a2", "order-a1"}, network);
        assertArrayEquals(network, history(true));
        assertEquals(1, Collections.frequency(server.calls, "user.ride.history"));
    }

    @Test
    public void anUploadAndAFaultReportAreKeptAndAReportIsOnlyTakenOnce() throws Exception {
        File photo = File.createTempFile("fault", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        new FileUploadApi().setFilePath(photo.getPath()).setType(1).buildCmd(activity, new ApiCallback<FileUploadResult>(presenter) {
            @Override
            public void onApiSuccess(FileUploadResult data) {
                answers.add(data.getUrl());
            }
        }).execute();
        await(() -> answers.size() == 1);
        String url = (String) answers.get(0);
        assertTrue(url.startsWith(server.url() + "/files/"));
        assertArrayEquals(new byte[]{1, 2, 3}, server.world().uploads.get(url.substring(server.url().length())));

        report(url, 2);
        report(url, 3);
        assertEquals(0, answers.get(1));
        assertEquals(511, answers.get(2));
        assertEquals(1, server.world().reports.size());
        assertEquals(url, server.world().reports.get(0).get("photo"));
    }

    private List<String> nearBikes() {
        List<String> bikes = new ArrayList<>();
        new NearBikesRequest().setLat(30.2741).setLng(120.1551).buildCmd(activity, new BikeApiCallback<NearBikeList>(activity) {
            @Override
            public void onApiSuccess(NearBikeList data) {
                for (NearBikesInfo bike : data) {
                    bikes.add(bike.getBikeNo());
                }
                bikes.add(null);
            }
        }).execute();
        await(() -> bikes.contains(null));
        bikes.remove(null);
        return bikes;
    }

    private void serviceArea() {
        new ServiceAreaRequest().setCityCode("0571").buildCmd(activity, new BikeLoginApiCallback<ServiceAreaInfo>(activity) {
            @Override
            public void onApiSuccess(ServiceAreaInfo data) {
                answers.add(data);
            }
        }).execute();
    }

    private void alias(Presenter owner) {
        new GetBikeAliasRequest().setNumber("1000006").buildCmd(activity, false, new ApiCallback<String>(owner) {
            @Override
            public void onApiSuccess(String alias) {
                answers.add(alias);
            }
        }).execute();
    }

    private String[] history(boolean fromCache) {
        List<String> rides = new ArrayList<>();
        new RideHistoryRequest().setRefreshOrLoadMore(true).setLastItemTimestamp(0).setLastLoaderTimeTag("last_load_time_ride_history")
                .buildCmd(activity, new LoaderCallback<RideHistoryItem, RideHistoryResult>(presenter) {
                    @Override
                    public void onLoadSuccess(List<RideHistoryItem> list, boolean isCache) {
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

    private void report(String photo, int answered) {
        new BikeFaultReportRequest().setBikeNo("1000020").setPhoto(photo).setFaultType("{\"type\":1}").buildCmd(activity, false, new ApiCallback<Integer>(presenter) {
            @Override
            public void onApiSuccess(Integer result) {
                answers.add(result);
            }
        }).execute();
        await(() -> answers.size() == answered);
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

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
