/*
 * Splits the appointment screen in two. The activity implements AppointmentView and only renders
 * what it is given. The presenter side receives the intent data and the button actions.
 * startCountdown takes milliseconds, since the presenter feeds that value straight to a
 * CountDownTimer.
 */
package com.cytavel.bike.business.appointment.contract;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.common.LifecycleView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

public interface AppointmentContract extends BasePresenter {
    interface AppointmentView extends MessageView, BaseView, LifecycleView {
        void onAppointmentCancelled();

        void showBikeCode(String bikeCodeText);

        void showRetentionTime(String retentionTime);

        void showStatusText(String statusText);
    }

    public abstract void startCountdown(long leftTime);
    public abstract void showAddress(String address);
    public abstract void cancelAppointment();
    public abstract void loadBikeAlias(String bikeCode);
    public abstract void findBike();
}
