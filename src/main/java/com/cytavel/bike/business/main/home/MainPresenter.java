/*
 * Defines the contract between the bike home screen and its presenter. MainPresenter lists the
 * actions the screen can ask for. MainView lists the callbacks the presenter uses to change the
 * top and bottom panels, the scan button, the shadow and the target-site marker. MainView also
 * takes on the shared loading, message, error, alert, failure and pay views.
 */
package com.cytavel.bike.business.main.home;

import android.content.Intent;
import android.view.View;

import com.cytavel.bundlelibrary.business.fragments.business.BusinessFragmentView;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.BusinessFragmentPresenter;
import com.cytavel.bundlelibrary.business.presenter.common.AlertMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FailedView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.userbundle.pay.presenter.PayPresenter;

public interface MainPresenter extends BusinessFragmentPresenter {


    interface MainView extends BusinessFragmentView, LoadingView, MessageView, ErrorMessageView, AlertMessageView,
            FailedView, PayPresenter.PayView {
        void onTopShadowVisible(boolean isShow);

        /**
         * The key names the child shown in the top panel, and getTopViewKey returns the last key
         * given or null after removal.
         */
        void onTopInfoView(String key, Intent intent);

        void onTopInfoViewGone();

        String getTopViewKey();
        void onBottomInfoView(final View view);
        void onBottomInfoViewGone();

        void onScanViewVisible(boolean show);

        void onTargetSiteVisibleChange(boolean show);
        
        void onStartForTime(long interval);

        void onStartRefreshAnim();

        void onStopRefreshAnim();

        /**
         * Lets the presenter launch screens through the view; BikeMainFragment returns their
         * results through handleActivityResult.
         */
        void startActivityForResult(Intent intent, int requestCode);
    }

    void start();

    void reset();

    void refresh(boolean isMove);

    void openRightMenu();

    void startScan();

    void scanBarcode();

    void openSearch();

    void locateMapPosition();

    /**
     * BikeMainFragment calls this whenever it empties its bottom panel.
     */
    void clearBottomInfo();

    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
