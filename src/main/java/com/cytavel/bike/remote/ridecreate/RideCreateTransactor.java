/*
 * Creates a ride for a bike number as an asynchronous transactor and reports the outcome through
 * the stored IResponse. callAsync saves the response and calls createRide, which sends a
 * RideCreateRequest with the current location. onCreateResult then either starts riding through
 * RidingManager or maps the failure cause type to an error, an alert, or a deposit or wallet page,
 * logging a scan event either way. UI feedback depends on the calling Context implementing
 * LoadingView, ErrorMessageView or AlertMessageView; when it does not, those steps are skipped.
 * notifyResult packs the outcome into a Bundle for the caller.
 */
package com.cytavel.bike.remote.ridecreate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteTransactor;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.callback.BikeLoginApiCallback;
import com.cytavel.bike.business.scheme.config.WalletPayDiscountScheme;
import com.cytavel.bike.remote.ridecreate.model.api.RideCreateRequest;
import com.cytavel.bike.remote.ridecreate.model.entity.RideCreateResult;
import com.cytavel.bike.ubt.BikeUbtLogEvents;
import com.cytavel.bundlelibrary.business.presenter.common.AlertMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.orderlibrary.riding.RidingManager;
import com.cytavel.support.utils.ChannelUtils;
import com.cytavel.transactorlibrary.AsyncTransactor;

public class RideCreateTransactor extends AsyncTransactor {

    /**
     * Holds the latest caller's callback. Each callAsync overwrites it, so results from an earlier
     * request that is still pending go to the newest caller.
     */
    private IRemoteTransactor.IResponse response;

    public RideCreateTransactor(String comName) {
        name = comName;
    }

    private void onCreateResult(final Context context, int model, final String bikeNo, RideCreateResult result) {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
        MapLocationManager.getInstance().getCurrentLatLng();
        // A created ride is logged with null disable reasons, and RidingManager then starts it
        // with the ride id and create time from the result.
        if (result.isResult()) {
            logScanSuccess(context, "", bikeNo, null, null, model);
            RidingManager.getInstance().startRiding(context, result.getRideId(), result.getCreateTime());
        } else {
            // Failure handling branches on the cause type; any code not listed falls to the final
            // branch, which shows the raw cause text.
            if (result.getCauseType() == 101 || result.getCauseType() == 201) {
                if (context instanceof ErrorMessageView) {
                    ((ErrorMessageView) context).showError(result.getCause());
                }
            } else if (result.getCauseType() == 202 || result.getCauseType() == 203) {
                if (context instanceof AlertMessageView) {
                    ((AlertMessageView) context).showAlert(1, result.getCause(), null, context.getString(R.string.know), null, null, null);
                }
            } else if (result.getCauseType() == 204) {
                // For 204 the second button resends the same request with force set. That starts a
                // new loading cycle and leads to another notifyResult.
                if (context instanceof AlertMessageView) {
                    ((AlertMessageView) context).showAlert(1, result.getCause(), result.getAdditionalCause(), context.getString(R.string.open_lock_cancel),
                            context.getString(R.string.open_lock), null, new AlertMessageView.OnSecondButtonClickListener() {
                                @Override
                                public void onClick() {
                                    // Retry, forcing the ride to be created
                                    createRide(context, model, bikeNo, true);
                                }
                            });
                }
            } else if (result.getCauseType() == 206) {
                // For 206, pressing the button sends an extra response with finish true, in
                // addition to the response sent at the end of this method.
                if (context instanceof AlertMessageView) {
                    ((AlertMessageView) context).showAlert(1, result.getCause(), result.getAdditionalCause(), context.getString(R.string.know),
                            null, new AlertMessageView.OnFirstButtonClickListener() {
                                @Override
                                public void onClick() {
                                    notifyResult(true, false, null);
                                }
                            }, null);
                }
            } else if (result.getCauseType() == 301) {
                // 301 and 304 take the same path: they open the deposit check page by class name
                // with bikeType 1.
                Intent intent = new Intent();
                intent.setClassName(context, "com.cytavel.userbundle.remote.DepositCheckActivity");
                intent.putExtra("bikeType", 1);
                context.startActivity(intent);
            } else if (result.getCauseType() == 302) {
                if (context instanceof AlertMessageView) {
                    ((AlertMessageView) context).showAlert(1, context.getString(R.string.msg_no_money), null, context.getString(R.string.btn_pay_money),
                            context.getString(R.string.cancel), new AlertMessageView.OnFirstButtonClickListener() {
                                @Override
                                public void onClick() {
                                    // Opening the wallet URL is wrapped so that a failure to start
                                    // the viewing activity is only printed.
                                    try {
                                        Uri uri = Uri.parse(WalletPayDiscountScheme.walletPayDiscountUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, null);
                }
            } else if (result.getCauseType() == 303) {
                if (context instanceof ErrorMessageView) {
                    ((ErrorMessageView) context).showError(context.getString(R.string.msg_in_report_status));
                }
            } else if (result.getCauseType() == 304) {
                Intent intent = new Intent();
                intent.setClassName(context, "com.cytavel.userbundle.remote.DepositCheckActivity");
                intent.putExtra("bikeType", 1);
                context.startActivity(intent);
            } else if (result.getCauseType() == 401) {
                // For 401 the button sends a second response with finish false, created false and
                // a null bike number.
                if (context instanceof AlertMessageView) {
                    ((AlertMessageView) context).showAlert(1, result.getCause(), result.getAdditionalCause(), context.getString(R.string.know),
                            null, new AlertMessageView.OnFirstButtonClickListener() {
                                @Override
                                public void onClick() {
                                    notifyResult(false, false, null);
                                }
                            }, null);
                }
            } else {
                if (context instanceof ErrorMessageView) {
                    ((ErrorMessageView) context).showError(result.getCause());
                }
            }



            // The cause type is logged as disableReason, so every failure branch is recorded,
            // including the retry and page branches.
            logScanSuccess(context, "", bikeNo, String.valueOf(result.getCauseType()), result.getAdditionalCause(), model);
        }

        // Every result handled here reaches the caller with finish false, so for 206 and 401 the
        // caller receives two responses.
        notifyResult(false, result.isResult(), bikeNo);
    }

    private void createRide(final Context context, int model, final String bikeNo, boolean force) {
        if (context instanceof LoadingView) {
            ((LoadingView) context).showLoading();
        }
        LatLng location = MapLocationManager.getInstance().getCurrentLatLng();
        // Force is sent as 1 or 0; with no location, 0 is sent for both coordinates rather than
        // failing.
        new RideCreateRequest().setModel(model).setBikeNo(bikeNo).setForce(force ? 1 : 0)
                .setLat(location != null ? location.latitude : 0).setLng(location != null ? location.longitude : 0)
                .setSystemCode("62").setUbtActionDesc("")
                .buildCmd(context, new BikeLoginApiCallback<RideCreateResult>(context) {
                    @Override
                    public void onApiSuccess(RideCreateResult rideCreateResult) {
                        onCreateResult(context, model, bikeNo, rideCreateResult);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // A request failure reports not-created along with the bike number.
                        notifyResult(false, false, bikeNo);
                    }
                }).execute();
    }

    /**
     * Sends the scan event with channel, user guid, location and city codes. Location fields are
     * empty strings when there is no fix, and model is sent as "0" for 0 and "1" for any other
     * value.
     */
    private void logScanSuccess(Context context, String sCodeStatus, String bikeNumber, String disableReason, String disableReasonDesc,
                                int model) {
        LatLng location = MapLocationManager.getInstance().getCurrentLatLng();
        UbtUtils.onEvent(context, BikeUbtLogEvents.SCAN_QR_CODE_SUCCESS, new String[]{
                "$utm_source", ChannelUtils.getChannel(context),
                "$platform", "Android",
                "$appType", context.getString(R.string.str_app_type),
                "scEntrance", "2", "userGuid", AccountManager.getInstance().getLoginInfo().getGuid(),
                "bikeNumber", bikeNumber,
                "longitude", location != null ? String.valueOf(location.longitude) : "",
                "latitude", location != null ? String.valueOf(location.latitude) : "",
                "cityCode", MapLocationManager.getInstance().getCityCode(),
                "adCode", MapLocationManager.getInstance().getAdCode(),
                "sCodeStatus", sCodeStatus,
                "disableReason", disableReason,
                "disableReasonDesc", disableReasonDesc,
                "categoryId", context.getString(R.string.bike_type_default_),
                "model", model == 0 ? "0" : "1",
        });
    }

    public void callAsync(Context context, String mark, Bundle bundle, IRemoteTransactor.IResponse iResponse) {
        response = iResponse;
        // The bundle supplies model, bike number and force flag; missing keys give 0, null and
        // false.
        createRide(context, bundle.getInt("ride_create_model"), bundle.getString("ride_create_bikeno"),
                bundle.getBoolean("ride_create_force", false));
    }

    private void notifyResult(boolean isFinish, boolean isCreated, String bikeNo) {
        // With no response registered, the result is dropped.
        if (response == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFinish", isFinish);
        bundle.putBoolean("isResult", isCreated);
        bundle.putString("bikeNo", bikeNo);
        response.OnResponse(bundle);
    }
}
