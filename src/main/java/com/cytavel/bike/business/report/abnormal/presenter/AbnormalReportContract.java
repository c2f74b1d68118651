/*
 * Declares the contract between the abnormal-lock report screen and its presenter: the presenter
 * loads fault types, drives image picking and cropping through the view's startActivityForResult,
 * recomputes whether confirm is enabled, and submits the report before asking the view to finish.
 */
package com.cytavel.bike.business.report.abnormal.presenter;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cytavel.bike.business.report.abnormal.model.entity.LockFaultType;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FailedView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.business.presenter.common.StateView;

import java.util.List;

public interface AbnormalReportContract extends BasePresenter {

    interface AbnormalReportView extends LoadingView, MessageView, ErrorMessageView, FailedView, StateView {
        void showFaultTypes(List<LockFaultType> list);

        void setConfirmEnabled(boolean enabled);

        /**
         * Receives the rotated crop result for display, together with the file path that the crop
         * was written to.
         */
        void showCroppedImage(Bitmap bitmap, String path);

        void startActivityForResult(Intent intent, int code);

        void finish();
    }

    void showImagePicker();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Recomputes whether confirm is enabled from the typed text, the current image path and the
     * selected fault type.
     */
    void refreshConfirmState(String inputStr, String imagePath, LockFaultType faultType);

    /**
     * In the presenter shown, faultType must be non-null because its fault code becomes the appeal
     * type, and an empty imagePath submits the report without a photo.
     */
    void confirmReport(String imagePath, String bikeNo, String rideId, String inputStr, LockFaultType faultType);

    void loadFaultTypes();

}
