/*
 * Declares the calls between the parking spot screen and its presenter.
 */
package com.cytavel.bike.business.nearpark.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

/**
 * Presenter contract for the single parking spot screen; ParkView adds the spot-specific display
 * calls.
 */
public interface ParkContract extends BasePresenter {
    /**
     * Through the four inherited view types the presenter can also finish the screen and show or
     * hide loading.
     */
    interface ParkView extends ErrorMessageView, FinishView, LoadingView, MessageView {
        void showImage(String parkPic);

        void showDesc(String desc1, String desc2);

        void showAddress(String addr);
    }

    /**
     * ParkPresenter finishes the screen instead of loading when the GUID is empty.
     */
    void loadParkInfo(String parkGuid);
}
