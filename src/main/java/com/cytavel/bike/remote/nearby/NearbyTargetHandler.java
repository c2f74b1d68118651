/*
 * Turns taps on map covers for nearby bikes and parks into a walking route and a detail page.
 * select is the entry point: it stamps requestTime, records the chosen bike and branches on the
 * tag type. The bike and normal-park paths search a walk route through the inherited
 * searchWalkRoute. When the result still matches requestTime, they show a distance tip and hand an
 * Intent to pageStarter with a string tag; stale results only remove the route overlay. nearBike
 * and lastOrderStr persist between calls so setLastOrderStr can reopen the current bike's page.
 */
package com.cytavel.bike.remote.nearby;

import android.content.Intent;
import android.text.TextUtils;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.R;
import com.cytavel.bike.business.blepark.model.entity.BluetoothParks;
import com.cytavel.bike.business.callback.BikeApiCallback;
import com.cytavel.bike.business.nearbike.BikeInfoActivity;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.nearpark.ParkActivity;
import com.cytavel.bike.business.nearpark.model.entity.NearParkInfo;
import com.cytavel.bike.business.normalpark.NormalInfoActivity;
import com.cytavel.bike.business.normalpark.model.api.NormParkDetailRequest;
import com.cytavel.bike.business.normalpark.model.entity.NormParkDetailInfo;
import com.cytavel.bike.business.normalpark.model.entity.NormParkInfo;
import com.cytavel.bike.business.redpacket.BikeRedPacketActivity;
import com.cytavel.bike.ubt.BikeUbtLogEvents;
import com.cytavel.bundlelibrary.util.ToastUtils;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.base.BaseCover;
import com.cytavel.mapbundle.route.walk.CoverClickHandler;
import com.cytavel.mapbundle.route.walk.WalkRouteSearcher;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

public class NearbyTargetHandler extends CoverClickHandler {

    /**
     * Bike from the latest select, kept so setLastOrderStr can rebuild its page; select and reset
     * clear it.
     */
    private NearBikesInfo nearBike;
    private String bikeNo;
    private String lastOrderStr;
    /**
     * Acts as a token for route callbacks, which capture the value current when they started. For
     * example, a tap at 1000 followed by another at 2000 makes the first callback compare 1000
     * with 2000 and drop its result.
     */
    private long requestTime;

    private boolean paused;


    public NearbyTargetHandler(CoverManager cover) {
        super(cover);
    }

    /**
     * Without a login token the detail opens at once. With a token, funds info is loaded first,
     * and account status -3 or -4 shows the report-status toast instead of opening the page.
     */
    private void navigateToBike(final NearBikesInfo bikeInfo, final long time) {
        UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_BIKE_HOMEPAGE);
        String token = AccountManager.getInstance().getLoginInfo().getToken();
        if (TextUtils.isEmpty(token)) {
            openBikeDetail(bikeInfo, time);
        } else {
            FundsInfoManager.getInstance().loadFundsInfo(context, new FundsInfoManager.FundsCallback() {
                @Override
                public void onResult(FundsInfo fundsInfo) {
                    if(fundsInfo.getAccountStatus()==-3||fundsInfo.getAccountStatus()==-4){
                        ToastUtils.showToast(context, context.getString(R.string.msg_in_report_status));
                    }else{
                        openBikeDetail(bikeInfo,time);
                    }
                }
            });
        }
    }


    private void navigateToPark(NearParkInfo parkInfo) {
        ParkActivity.start(context, parkInfo.getParkingGuid());
    }

    private void openNormalParkInfo(NormParkDetailInfo normParkDetailInfo, double lat, double lng, final long time) {
        searchWalkRoute(lat, lng, new WalkRouteSearcher.OnRouteResultListener() {
            public void onRouteResult(String distance, String walkTime) {
                // A newer selection has replaced this one
                if (time != requestTime) {
                    routeOverlay.remove();
                } else {
                    showDistanceTime(distance, walkTime);
                    Intent intent = new Intent();
                    intent.setClassName(context, NormalInfoActivity.class.getName());
                    intent.putExtra("normParkDetail", JsonUtils.toJson(normParkDetailInfo));
                    intent.putExtra("meter", distance);
                    intent.putExtra("minute", walkTime);
                    if (pageStarter != null) {
                        pageStarter.onSkip(-1, "bike_normalInfo", intent);
                    }
                    if (selectListener != null) {
                        selectListener.onSelected();
                    }
                }
            }
        });
    }

    private void requestNormParkDetail(final NormParkInfo parkInfo, final long time) {
        NormParkDetailRequest request = new NormParkDetailRequest();
        request.setParkGuid(parkInfo.getParkGuid())
                .buildCmd(context, new BikeApiCallback<NormParkDetailInfo>(context) {
                    @Override
                    public void onApiSuccess(NormParkDetailInfo normParkDetailInfo) {
                        try {
                            // Coordinates arrive as strings; an unparsable or missing value
                            // throws, the exception is printed and no page opens.
                            double lat = Double.parseDouble(parkInfo.getLat());
                            double lng = Double.parseDouble(parkInfo.getLng());
                            openNormalParkInfo(normParkDetailInfo, lat, lng, time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .execute();
        // This click event is logged whenever a detail request is issued, whatever its outcome.
        UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_HPL, new String[]{"page", "1"});
    }

    private void showDistanceTime(String distance, String time) {
        if (mapTipView != null) {
            mapTipView.showTip(context.getString(R.string.bike_str_distance_time, distance, time));
        }
    }

    private void openBikeDetail(final NearBikesInfo bikeInfo, final long time) {
        searchWalkRoute(bikeInfo.getLat().doubleValue(), bikeInfo.getLng().doubleValue(), new WalkRouteSearcher.OnRouteResultListener() {
            public void onRouteResult(String distance, String walkTime) {
                // A newer selection has replaced this one
                if (time != requestTime) {
                    routeOverlay.remove();
                } else {
                    showDistanceTime(distance, walkTime);
                    Intent intent = new Intent();
                    String tag = null;
                    int bikeType = bikeInfo.getBikeType();
                    // Only the red-packet and default bike types map to a page. Any other type
                    // leaves tag null and returns after the distance tip has already been shown.
                    if (bikeType == NearBikesInfo.TYPE_BIKE_REDPACKET) {
                        intent.setClassName(context, BikeRedPacketActivity.class.getName());
                        tag = "bike_redpacket";
                    } else if (bikeType == NearBikesInfo.TYPE_BIKE_DEFAULT) {
                        intent.setClassName(context, BikeInfoActivity.class.getName());
                        tag = "bike_bikeinfo";
                    }
                    if (tag == null) {
                        return;
                    }

                    intent.putExtra("bikesInfo", JsonUtils.toJson(bikeInfo));
                    intent.putExtra("meter", distance);
                    intent.putExtra("minute", walkTime);
                    // Carries whatever setLastOrderStr stored last, which may be null.
                    intent.putExtra("lastOrderStr", lastOrderStr);
                    if (pageStarter != null) {
                        pageStarter.onSkip(-1, tag, intent);
                    }
                    if (selectListener != null) {
                        selectListener.onSelected();
                    }
                }
            }
        });
    }

    public String getBikeNo() {
        return bikeNo;
    }


    public void setLastOrderStr(String lastOrderStr) {
        this.lastOrderStr = lastOrderStr;
        if (nearBike != null) {
            // Reuses the current requestTime so the new route callback passes the staleness check
            // and the page is rebuilt with the updated order string. After reset, nearBike is null
            // and nothing reopens.
            openBikeDetail(nearBike, requestTime);
        }
    }

    @Override
    public void reset() {
        if (mapTipView != null) {
            mapTipView.hideTip();
        }
        super.reset();
        // requestTime is left unchanged, so a callback still in flight from the last select can
        // still match it.
        nearBike = null;
        bikeNo = null;
    }

    public void select(String mark, Object tag) {
        // Only the bike mark is handled, compared case-insensitively; any other mark leaves all
        // state untouched.
        if (!"bike".equalsIgnoreCase(mark)) {
            return;
        }

        bikeNo = null;
        nearBike = null;
        // State is cleared and a fresh token is taken before the type checks, so even an unhandled
        // tag invalidates pending route callbacks.
        requestTime = System.currentTimeMillis();
        String key;
        if (tag instanceof NearBikesInfo) {
            nearBike = (NearBikesInfo) tag;
            key = ((NearBikesInfo) tag).getBikeNo();
            bikeNo = key;
            // Moped covers are looked up by park guid rather than bike number, while bikeNo still
            // keeps the bike number.
            if (((NearBikesInfo) tag).getBikeType() == NearBikesInfo.TYPE_BIKE_MOPED) {
                key = ((NearBikesInfo) tag).getParkGuid();
            }

            if (!TextUtils.isEmpty(key)) {
                BaseCover cover = coverManager.getCover(key);
                // Navigation needs a cover for the key and is skipped when isSelectedCover reports
                // that cover as already selected.
                if (cover != null && !isSelectedCover(cover)) {
                    navigateToBike((NearBikesInfo) tag, requestTime);
                }
            }

        } else if (tag instanceof NearParkInfo) {
            // Parks open directly, with no cover lookup or route search.
            navigateToPark((NearParkInfo) tag);
        } else if (tag instanceof NormParkInfo) {
            key = ((NormParkInfo) tag).getParkGuid();

            if (!TextUtils.isEmpty(key)) {
                BaseCover cover = coverManager.getCover(key);
                if (cover != null && !isSelectedCover(cover)) {
                    requestNormParkDetail((NormParkInfo) tag, requestTime);
                }
            }
        } else if (tag instanceof BluetoothParks) {
            // Bluetooth park clicks are not handled
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
