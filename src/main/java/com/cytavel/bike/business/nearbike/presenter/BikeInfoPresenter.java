/*
 * Turns a bike's data and the user's account funds into the bike screen's texts and decides what
 * the appointment button does. loadBikeInfo shows the price at once and asks for the bike's
 * address. It then either drops the funds for a logged-out user or loads them, and each funds
 * result re-runs the price display and updateStatus. updateStatus stores a code that
 * confirmAppointment switches on: -1 wait dialog, 0 login, 1 and 2 deposit, 3 recharge, 4 booking
 * request, 5 AutonymFastActivity, 6 and 7 AutonymResultActivity. onDestroy drops the view, so a
 * late address result is ignored.
 */
package com.cytavel.bike.business.nearbike.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytavel.bike.R;
import com.cytavel.bike.business.appointment.model.api.AppointmentBikeRequest;
import com.cytavel.bike.business.appointment.model.entity.AppointmentBikeResult;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.ubt.BikeUbtLogEvents;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.OnRegeocodeListener;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.balance.presenter.BalancePresenter;
import com.cytavel.userbundle.balance.presenter.BalancePresenterImpl;
import com.cytavel.userbundle.business.autonym.result.AutonymResultActivity;
import com.cytavel.userbundle.business.autonym.system.AutonymFastActivity;
import com.cytavel.userbundle.business.deposit.helper.DepositHelper;
import com.cytavel.userbundle.business.login.LoginActivity;
import com.cytavel.common.sp.SPHandle;

public class BikeInfoPresenter extends AbstractPresenter
        implements BikeInfoContract
{
    /**
     * Null until a funds result arrives, and again for a logged-out user; null leads to status 0.
     */
    private FundsInfo fundsInfo;
    private NearBikesInfo bikeInfo;
    private BikeInfoContract.BikeInfoView view;
    /**
     * Starts at -1, so a tap before any status is chosen shows the wait dialog.
     */
    private int status = -1;
    private BalancePresenter balancePresenter;

    public BikeInfoPresenter(Context context, BikeInfoContract.BikeInfoView view)
    {
        super(context, view);
        this.view = view;
        // Shares this screen's view. It is used for recharge (status 3) and destroyed together
        // with this presenter.
        this.balancePresenter = new BalancePresenterImpl(context, view);
    }

    private void showPriceInfo(String meter, String minute)
    {
        // The distance call comes first and runs on every price refresh, with or without funds.
        this.view.showDistance(meter, minute);
        // A month card with days left replaces the price with a free-time text.
        if ((this.fundsInfo != null) && (this.fundsInfo.getMonthCardRemainDays() > 0))
        {
            int freeDuration = this.fundsInfo.getMonthCardFreeTime();
            // A free time of 0 falls back to 120, so the text is formatted with 120.
            if (freeDuration == 0) {
                freeDuration = 120;
            }
            this.view.showRideCard(getString(R.string.monthcard_free_time, new Object[] { Integer.valueOf(freeDuration) }));
        }
        else
        {
            // Without funds, or with no card days left, the bike's own price and time are shown.
            // This needs bikeInfo already set by loadBikeInfo.
            this.view.showPriceText(this.bikeInfo.getPrice(), this.bikeInfo.getTime());
            this.view.showTime(getString(R.string.use_bike_price));
        }
    }

    // Picks the appointment button text and the action confirmAppointment() takes
    private void updateStatus()
    {
        if (this.fundsInfo != null) {
            // Account status -1: a recorded successful last deposit gives -1 and leaves the button
            // text unchanged. Otherwise, no free deposit days left gives 1, cert status 1 gives 4,
            // and anything else gives 5.
            if (this.fundsInfo.getAccountStatus() == -1)
            {
                // Read from shared preferences; false when the flag was never written.
                boolean last_deposit_success = SPHandle.getInstance(this.context, "sp_last_deposit_success").getBoolean("last_deposit_status", false);
                if (last_deposit_success)
                {
                    this.status = -1;
                }
                else if (this.fundsInfo.getSurplusFreeDepDay() <= 0)
                {
                    this.status = 1;
                    this.view.showAppointmentText(getString(R.string.appointment_bike_no_deposit));
                }
                else if (this.fundsInfo.getCertStatus() == 1)
                {
                    this.status = 4;
                    this.view.showAppointmentText(getString(R.string.appointment_bike_login));
                }
                else
                {
                    this.status = 5;
                    this.view.showAppointmentText(getString(R.string.appointment_bike_no_autonym));
                }
            }
            else if (this.fundsInfo.getAccountStatus() == -2)
            {
                // Account status -2: a recorded successful deposit gives -1, an exemption from
                // DepositHelper gives 4, and anything else gives 2, which opens the deposit flow.
                boolean last_deposit_success = SPHandle.getInstance(this.context, "sp_last_deposit_success").getBoolean("last_deposit_status", false);
                if (last_deposit_success)
                {
                    this.status = -1;
                    this.view.showAppointmentText(getString(R.string.appointment_bike_no_deposit));
                }
                else if (DepositHelper.isDepositExempt(this.fundsInfo))
                {
                    this.status = 4;
                    this.view.showAppointmentText(getString(R.string.appointment_bike_login));
                }
                else
                {
                    this.status = 2;
                    this.view.showAppointmentText(getString(R.string.appointment_bike_no_deposit));
                }
            }
            else if (this.fundsInfo.getAccountBalance() < 0.0D)
            {
                // Checked before account statuses 1, 2 and 3, so account status 1 with a balance
                // of -0.5 still gives 3 (recharge).
                this.status = 3;
                this.view.showAppointmentText(getString(R.string.appointment_bike_no_money));
            }
            else if (this.fundsInfo.getAccountStatus() == 1)
            {
                // Account statuses 1, 2 and 3 share one button text but map to 5, 6 and 7, which
                // open different screens.
                this.status = 5;
                this.view.showAppointmentText(getString(R.string.appointment_bike_no_autonym));
            }
            else if (this.fundsInfo.getAccountStatus() == 2)
            {
                this.status = 6;
                this.view.showAppointmentText(getString(R.string.appointment_bike_no_autonym));
            }
            else if (this.fundsInfo.getAccountStatus() == 3)
            {
                this.status = 7;
                this.view.showAppointmentText(getString(R.string.appointment_bike_no_autonym));
            }
            else
            {
                // Any other account status with a balance of zero or more can book, as status 4.
                this.status = 4;
                this.view.showAppointmentText(getString(R.string.appointment_bike_login));
            }
        }
        else
        {
            // No funds object gives status 0 and the login prompt.
            this.status = 0;
            this.view.showAppointmentText(getString(R.string.appointment_bike_no_login));
        }
    }

    @Override
    public void confirmAppointment()
    {
        Intent intent =null;
        // Acts on the status left by the latest updateStatus; a value outside -1 to 7 matches no
        // case.
        switch (this.status)
        {
            case -1:
                // The dialog only informs; its button just dismisses it.
                new EasyBikeDialog.Builder(this.context).setMessage(getString(R.string.bike_going_wait)).setPositiveButton(getString(R.string.know), new
                        DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case 0:
                LoginActivity.start(this.context);
                break;
            case 1:
                // Statuses 1 and 2 both open the deposit flow with the current funds.
                DepositHelper.openDeposit(this.context, this.fundsInfo);
                break;
            case 2:
                DepositHelper.openDeposit(this.context, this.fundsInfo);
                break;
            case 3:
                this.balancePresenter.recharge(this.fundsInfo);
                break;
            case 4:
                // Booking sends the device's current location, not the bike's, together with the
                // bike number.
                LatLng latLng = MapLocationManager.getInstance().getCurrentLatLng();
                new AppointmentBikeRequest().setBikeNo(this.bikeInfo.getBikeNo()).setLat(latLng.latitude).setLng(latLng.longitude).setUbtActionDesc("预约")
                        .buildCmd(this.context, new ApiCallback<AppointmentBikeResult>(this)
                {
                    public void onApiSuccess(AppointmentBikeResult result)
                    {
                        // On success the booking is announced by local broadcast with status 1,
                        // the time left, the bike number and the current address, for any receiver
                        // registered for that action.
                        Intent appointmentIntent = new Intent("receiver.appointment.action");
                        appointmentIntent.putExtra("status", 1);
                        appointmentIntent.putExtra("leftTime", result.getLeftTime());
                        appointmentIntent.putExtra("bikeNo", BikeInfoPresenter.this.bikeInfo.getBikeNo());
                        appointmentIntent.putExtra("address", MapLocationManager.getInstance().getAddress());
                        LocalBroadcastManager.getInstance(BikeInfoPresenter.this.context).sendBroadcast(appointmentIntent);
                    }
                }).execute();
                break;
            case 5:
                AutonymFastActivity.start(this.context);
                break;
            case 6:
            case 7:
                intent = new Intent(this.context, AutonymResultActivity.class);
                // Statuses 6 and 7 pass the raw account status to AutonymResultActivity.
                intent.putExtra("autonymResult", this.fundsInfo.getAccountStatus());
                this.context.startActivity(intent);
        }
        // The click event is logged once the tap is handled in any branch; for status 4 that is
        // before the booking request answers.
        UbtUtils.onEvent(getContext(), BikeUbtLogEvents.CLICK_RESERVER_RESERVER);
    }

    @Override
    public void loadBikeInfo(NearBikesInfo info, String meter, String minute)
    {
        this.bikeInfo = info;
        // The price is shown at once with whatever funds remain from an earlier load; the funds
        // callback below refreshes it.
        showPriceInfo(meter, minute);
        // Lat and lng must both be present, since they are unboxed for the address lookup.
        LatLonPoint point = new LatLonPoint(info.getLat().doubleValue(), info.getLng().doubleValue());
        MapLocationManager.getInstance().regeocode(this.context, point, new OnRegeocodeListener()
        {
            public void onRegeocode(RegeocodeResult regeocodeResult)
            {
                // An address arriving after the screen is gone is ignored.
                if (BikeInfoPresenter.this.view != null) {
                    // The address shown is read from the location manager after the lookup, not
                    // from regeocodeResult itself.
                    BikeInfoPresenter.this.view.showBikeAddress(MapLocationManager.getInstance().getAddress());
                }
            }
        });
        // A logged-out user's funds, kept from an earlier load, are dropped, so updateStatus
        // gives status 0.
        if (TextUtils.isEmpty(AccountManager.getInstance().getLoginInfo().getToken())) {
            this.fundsInfo = null;
            updateStatus();
        } else {
            // Price and status update once the funds callback runs; a tap before that uses the
            // previous status.
            FundsInfoManager.getInstance().loadFundsInfo(this.context, true, new FundsInfoManager.FundsCallback()
            {
                public void onResult(FundsInfo info)
                {
                    BikeInfoPresenter.this.fundsInfo = info;
                    BikeInfoPresenter.this.showPriceInfo(meter, minute);
                    BikeInfoPresenter.this.updateStatus();
                }
            });
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The balance presenter is destroyed and dropped here because this presenter created it.
        if (this.balancePresenter != null)
        {
            this.balancePresenter.onDestroy();
            this.balancePresenter = null;
        }
        this.bikeInfo = null;
        this.fundsInfo = null;
        // Clearing the view makes the address callback skip its update.
        this.view = null;
    }
}
