/*
 * Hosts two advert slots whose contents come from remote views looked up by intent action through
 * Atlas RemoteFactory. init finds the three views, and init and onResume run the same refresh: set
 * the top status, then request the banner advert and the lbs advert. loadRemoteView is the shared
 * path. Each request hands its RemoteView to a callback. The callback empties the host layout,
 * inserts the view, and calls it with a Bundle built from values in the KEY_SP_LAST_TOP_OPERATION
 * store plus serialized log events. Every instance of the activity shares the static advertShown
 * flag.
 */
package com.cytavel.bike.business.advert;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteContext;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.taobao.atlas.remote.RemoteFactory;
import android.taobao.atlas.remote.view.RemoteView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytavel.bike.R;
import com.cytavel.bike.ubt.BikeClickResourceLogEvents;
import com.cytavel.bike.ubt.BikePageViewLogEvents;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.common.log.Logger;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.userbundle.business.statusbar.TopStatusView;

public class BikeHomeAdvertActivity extends BaseActivity {
    /**
     * Name of the SPHandle store that both adverts read their saved operation JSON from; the lbs
     * page-view flag is kept there too.
     */
    private static final String KEY_SP_LAST_TOP_OPERATION = "sp_last_top_operation";
    // the banner animation is only shown until the first successful display
    private static boolean advertShown = false;

    private TopStatusView topStatusView;
    private LinearLayout bikeOptLayout;
    private LinearLayout lbsLayout;

    private interface RemoteViewCallback {
        void onRemoteView(RemoteView remoteView);
    }

    /**
     * Asks RemoteFactory for a RemoteView matching the action. A prepared view goes to the
     * callback, and a null callback makes that a no-op. A failure is only logged, so the host
     * layout keeps whatever it showed before.
     */
    private void loadRemoteView(String action, final RemoteViewCallback callback) {
        RemoteFactory.requestRemote(RemoteView.class, this, new Intent(action),
                new RemoteFactory.OnRemoteStateListener<RemoteView>() {

                    public void showRemoteView(RemoteView remoteView) {
                        if (callback != null) {
                            callback.onRemoteView(remoteView);
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        Logger.debug("bike bundle homepage advert failed==>" + errMsg);
                    }

                    @Override
                    public void onRemotePrepared(RemoteView remoteView) {
                        showRemoteView(remoteView);
                    }
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.bike_home_advert;
    }

    @Override
    protected void init() {
        super.init();
        topStatusView = (TopStatusView) findViewById(R.id.top_status_view);
        bikeOptLayout = (LinearLayout) findViewById(R.id.bike_opt_llt);
        lbsLayout = (LinearLayout) findViewById(R.id.main_lbs_view);

        refreshTopStatus();
        showOptAdvert();
        showLbsAdvert();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume requests fresh remote views. Both callbacks call removeAllViews before
        // adding, so repeated loads replace the previous views instead of stacking them.
        refreshTopStatus();
        showOptAdvert();
        showLbsAdvert();
    }

    private void refreshTopStatus() {
        topStatusView.setStatusType(1);
    }

    private void showOptAdvert() {
        loadRemoteView("atlas.view.intent.action.advert.optView", new RemoteViewCallback() {
            @Override
            public void onRemoteView(RemoteView remoteView) {
                // INVISIBLE rather than GONE keeps the banner's space while the new view is
                // filled. The layout becomes visible again only in the response to the optInfo
                // call below, so a remote view that never answers leaves the slot blank.
                bikeOptLayout.setVisibility(View.INVISIBLE);
                bikeOptLayout.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bikeOptLayout.addView(remoteView, layoutParams);

                final String optTopInfoJson = SPHandle.getInstance(BikeHomeAdvertActivity.this, KEY_SP_LAST_TOP_OPERATION).getString("last_top_operation");
                Bundle bundle = new Bundle();
                bundle.putString("optInfo", optTopInfoJson);
                // Stays true until one banner call has answered in this process, so later loads
                // skip the animation, even in a new activity instance.
                bundle.putBoolean("isShowAnim", !advertShown);
                bundle.putString("clickResEvent", JsonUtils.toJson(BikeClickResourceLogEvents.CLICK_MAIN_BANNER_ADVERT_BIKE_EVENT));
                bundle.putString("pageViewEvent", JsonUtils.toJson(BikePageViewLogEvents.PV_MAIN_BANNER_ADVERT_BIKE));
                bundle.putString("adSource", "app_dc_map_b01");
                remoteView.call("optInfo", bundle, new IRemoteTransactor.IResponse() {
                    @Override
                    public void OnResponse(Bundle bundle) {
                        bikeOptLayout.setVisibility(View.VISIBLE);
                        advertShown = true;
                    }
                });
            }
        });
    }

    private void showLbsAdvert() {
        loadRemoteView("atlas.view.intent.action.advert.lbsView", new RemoteViewCallback() {
            @Override
            public void onRemoteView(RemoteView remoteView) {
                lbsLayout.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lbsLayout.addView(remoteView, layoutParams);

                final String optLbsInfoJson = SPHandle.getInstance(BikeHomeAdvertActivity.this, KEY_SP_LAST_TOP_OPERATION).getString("last_top_lbs_operation");
                Bundle bundle = new Bundle();
                bundle.putString("lbsInfo", optLbsInfoJson);
                bundle.putString("event", JsonUtils.toJson(BikeClickResourceLogEvents.CLICK_MAIN_BUOY_ADVERT_BIKE_DEFAULT_EVENT));
                bundle.putString("openedEvent", JsonUtils.toJson(BikeClickResourceLogEvents.CLICK_MAIN_BUOY_ADVERT_BIKE_OPENED_EVENT));
                // The page-view event is attached only while the stored flag is true, and the flag
                // is cleared at once. The event therefore goes out on a single load until the flag
                // is set true again.
                if (SPHandle.getInstance(BikeHomeAdvertActivity.this, KEY_SP_LAST_TOP_OPERATION).getBoolean("pv_lbs_flag_bike")) {
                    bundle.putString("pvEvent", JsonUtils.toJson(BikePageViewLogEvents.PV_MAIN_BUOY_ADVERT_BIKE));
                    SPHandle.getInstance(BikeHomeAdvertActivity.this, KEY_SP_LAST_TOP_OPERATION).putBoolean("pv_lbs_flag_bike", false);
                }
                bundle.putString("adSource", "app_dc_map_f01");
                // No response listener is passed: the lbs layout is never hidden, so nothing waits
                // for the remote view to answer.
                remoteView.call("lbsInfo", bundle, null);
            }
        });
    }

}
