/*
 * Defines how the fault-report screen and its presenter talk to each other. The presenter drives
 * the nested view through setters for the bike number, fault type list, description field, image
 * path, image hint and submit button. The screen forwards scanner, activity-result, item
 * selection, description and image-pick events back to the presenter.
 */
package com.cytavel.bike.business.report.fault.presenter;

import android.content.Intent;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.AlertMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.business.view.swh.model.entity.SelectItemData;

import java.util.List;

public interface FaultReportContract extends BasePresenter {
    interface FaultReportView extends LoadingView, AlertMessageView, MessageView, ErrorMessageView, FinishView {
        void showBikeNo(String bikeNo);

        void showFaultTypes(List<SelectItemData> faultTypes);

        void showDescriptionField(boolean visible);

        void setSubmitEnabled(boolean enable);

        void showImagePath(String imagePath);

        void setImageRequired(boolean required);

        /**
         * Lets the presenter read the live description input when it decides whether submit can be
         * enabled.
         */
        boolean isDescriptionEmpty();
    }

    void refreshSubmitState();

    void openScanner();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void selectItem(SelectItemData item);

    void setDescription(String description);

    void pickImage();
}
