/*
 * Declares both sides of the bike info screen: the presenter loads a bike and acts on the
 * appointment tap, and the view shows the texts the presenter produces.
 */
package com.cytavel.bike.business.nearbike.presenter;

import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.userbundle.pay.presenter.PayPresenter;

/**
 * Presenter contract for the bike info screen, with BikeInfoView as the screen it drives.
 */
public interface BikeInfoContract
extends BasePresenter
    {
        public abstract void confirmAppointment();

        /**
         * meter and minute are display strings passed through to showDistance.
         */
        public abstract void loadBikeInfo(NearBikesInfo info, String meter, String minute);

        /**
         * It is also a loading, message and pay view, so the same screen can serve presenters that
         * need those.
         */
        public static interface BikeInfoView
                extends LoadingView, MessageView, PayPresenter.PayView
        {
            public abstract void showAppointmentText(String text);

            public abstract void showDistance(String meter, String minute);

            public abstract void showBikeAddress(String text);

            public abstract void showPriceText(String price, String time);

            public abstract void showRideCard(String text);

            public abstract void showTime(String time);
        }
    }
