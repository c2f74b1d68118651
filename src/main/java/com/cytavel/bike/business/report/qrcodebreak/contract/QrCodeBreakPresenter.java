/*
 * Defines the contract between the QR-code damage report screen and its presenter: the presenter
 * methods are driven by view actions, and the view methods let the presenter update the address,
 * photo and submit state.
 */
package com.cytavel.bike.business.report.qrcodebreak.contract;

import android.content.Intent;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

public interface QrCodeBreakPresenter extends BasePresenter {
    void locate();

    void pickImage();

    void handleImageResult(int requestCode, int resultCode, Intent data);

    void uploadAndReport();

    void refreshSubmitState();

    interface QrCodeBreakView extends BaseView, LoadingView, FinishView, MessageView {
        void showAddress(String currentAddress);

        void setSubmitEnabled(boolean enable);

        void showImage(String imagePath);

        /**
         * Declared so the presenter can launch the picker; an activity meets it with its own
         * inherited method.
         */
        void startActivityForResult(Intent intent, int requestCode);

        void showPositioning();
    }
}
