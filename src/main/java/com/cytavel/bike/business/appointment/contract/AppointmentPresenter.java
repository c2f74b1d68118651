/*
 * Drives the reservation screen. A CountDownTimer renders the remaining time as mm:ss and sends
 * the cancel request when it runs out; the user can also cancel after a confirm dialog, or ring
 * the bike's bell. loadBikeAlias stores bikeNo, which both the cancel and bell requests read, so
 * it must run before either. A cancellation confirmed by the server, or forced by timeout, stops
 * the timer and sends a local broadcast with status 2. onDestroy cancels the timer and drops the
 * view reference.
 */
package com.cytavel.bike.business.appointment.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.appointment.model.api.AppointmentCancelRequest;
import com.cytavel.bike.business.appointment.model.api.CallBikeBellRequest;
import com.cytavel.bike.business.appointment.model.api.GetBikeAliasRequest;
import com.cytavel.bike.ubt.BikeUbtLogEvents;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.command.callback.EmptyApiCallback;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.mapbundle.MapLocationManager;

public class AppointmentPresenter extends AbstractPresenter implements AppointmentContract {
    /**
     * Cleared in onDestroy. The alias request callbacks check it for null before rendering.
     */
    private AppointmentView view;
    private CountDownTimer countDownTimer;
    private String bikeNo;

    public AppointmentPresenter(Context context, AppointmentView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Splits seconds into zero-padded minutes and seconds: 125 gives 2 and 5, so "02:05", and 600
     * gives "10:00". Minutes are not capped, so 6000 gives "100:00".
     */
    private String formatCountdown(long leftSeconds) {
        long minutes = 0;
        if (leftSeconds >= 60) {
            minutes = leftSeconds / 60;
        }
        long seconds = leftSeconds % 60;
        StringBuilder countdownText = new StringBuilder();
        if (minutes < 10) {
            countdownText.append("0").append(minutes);
        } else {
            countdownText.append(minutes);
        }
        countdownText.append(":");
        if (seconds < 10) {
            countdownText.append("0").append(seconds);
        } else {
            countdownText.append(seconds);
        }
        return countdownText.toString();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void startCountdown(long leftTimeMillis) {
        stopCountdown();
        if (countDownTimer == null) {
            // Runs one second shorter than the given time and ticks every second. For 65000 ms the
            // timer lasts 64000 ms, and the first tick sees just under 64 s, which integer
            // division turns into "01:03". A non-positive duration goes straight to onFinish.
            countDownTimer = new CountDownTimer(leftTimeMillis - 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    view.showRetentionTime(formatCountdown(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Expiry reuses the cancel request with timeout set, so the screen is treated
                    // as cancelled even if the server call fails.
                    sendCancelRequest(true);
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void showAddress(String address) {
        view.showStatusText(address);
    }

    /**
     * Cancels the reservation for the stored bikeNo. handleCancelled runs on success, and also on
     * failure when timeout is true. A user cancel that fails falls back to EmptyApiCallback's own
     * failure handling and keeps the timer running.
     */
    public void sendCancelRequest(final boolean timeout) {
        new AppointmentCancelRequest().setBikeNo(bikeNo)
                .setUbtActionDesc("取消预约")
                .buildCmd(context, new EmptyApiCallback(this) {
                    @Override
                    public void onSuccess() {
                        handleCancelled();
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        if (timeout) {
                            handleCancelled();
                        } else {
                            super.onFailed(code, errorMessage);
                        }
                    }

                    // Stopping the timer first means a user cancel can't be followed by a second,
                    // timeout cancel from onFinish. Listeners of the broadcast learn of the change
                    // through status 2.
                    private void handleCancelled() {
                        stopCountdown();
                        //发送预约状态改变的广播
                        Intent intent = new Intent("receiver.appointment.action");
                        intent.putExtra("status", 2);
                        LocalBroadcastManager.getInstance(AppointmentPresenter.this.context).sendBroadcast(intent);
                    }
                }).execute();
    }

    @Override
    public void cancelAppointment() {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context);
        builder.setMessage(getString(R.string.msg_cancel_appointment_confirm));
        // Only the positive button sends the request, with timeout false; the negative button just
        // closes the dialog.
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                sendCancelRequest(false);
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();

        // Logged as soon as the dialog is shown, whatever the user then chooses.
        UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_CANCEL_RESERVER);
    }

    @Override
    public void loadBikeAlias(String bikeNo) {
        this.bikeNo = bikeNo;

        // An empty number skips the request, so this presenter never calls showBikeCode for it.
        if (!TextUtils.isEmpty(this.bikeNo)) {
            new GetBikeAliasRequest().setNumber(bikeNo)
                    .buildCmd(context, false, new ApiCallback<String>(this) {
                        @Override
                        public void onApiSuccess(String bikeNickName) {
                            if (view != null) {
                                // Falls back to the raw number when the alias is empty or the
                                // request fails, so the view always gets a code to show.
                                if (TextUtils.isEmpty(bikeNickName)) {
                                    view.showBikeCode(AppointmentPresenter.this.bikeNo);
                                } else {
                                    view.showBikeCode(bikeNickName);
                                }
                            }
                        }

                        @Override
                        public void onFailed(int responseCode, String errorMsg) {
                            if (view != null) {
                                view.showBikeCode(AppointmentPresenter.this.bikeNo);
                            }
                        }
                    }).execute();
        }
    }

    @Override
    public void findBike() {
        // Sends the bell request for the stored bikeNo with the current map location. The two log
        // events below go out at once, whether or not the request succeeds.
        LatLng latLng = MapLocationManager.getInstance().getCurrentLatLng();
        new CallBikeBellRequest().setBikeNo(bikeNo)
                .setLat(latLng.latitude).setLng(latLng.longitude)
                .buildCmd(context, new EmptyApiCallback(this) {
                    @Override
                    public void onSuccess() {
                        view.onAppointmentCancelled();
                    }
                }).execute();

        UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_BELL_RIDING, new String[]{"biketype", "2"});
        UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_RING_RESERVER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
        view = null;
    }
}
