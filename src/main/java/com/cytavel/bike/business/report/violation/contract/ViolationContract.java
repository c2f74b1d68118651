/*
 * Declares the two sides of a violation report screen: a view that shows a bike number, a list of
 * selectable violation types, a chosen photo and a submit button's enabled state, and a presenter
 * that receives scanner and photo-picker results, item taps and the final submit.
 */
package com.cytavel.bike.business.report.violation.contract;

import android.content.Intent;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.business.view.swh.model.entity.SelectItemData;

import java.util.List;

public interface ViolationContract extends BasePresenter {
    /**
     * Besides its own four methods, the view also gets loading, error, message and finish
     * behaviour from the interfaces it extends.
     */
    interface ViolationView extends LoadingView, ErrorMessageView, MessageView, FinishView {
        void showBikeNo(String bikeNo);

        void showIllegalTypes(List<SelectItemData> data);

        void setSubmitEnabled(boolean enabled);

        void showPhoto(String path);
    }

    /**
     * Receives the results of screens the presenter started for a bike number or a photo.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void openBikeScanner();

    void pickPhoto();

    void selectItem(SelectItemData item);

    /**
     * Takes the typed description and a local photo path, which may be null.
     */
    void submit(String content, String photo);
}
