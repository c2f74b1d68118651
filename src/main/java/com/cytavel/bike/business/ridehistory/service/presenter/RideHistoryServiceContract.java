/*
 * Pairs the three presenter operations the ride-history screen calls (load, report a fault for one
 * ride, open the main screen) with the HistoryView callbacks the presenter uses. Those callbacks
 * show loading, messages, the ride list or the empty state.
 */
package com.cytavel.bike.business.ridehistory.service.presenter;

import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

import java.util.List;

public interface RideHistoryServiceContract extends BasePresenter {

    void loadHistory();

    void reportFault(RideHistoryItem rideHistoryItem);

    void openMainActivity();

    interface HistoryView extends LoadingView, MessageView {
        void showHistory(List<RideHistoryItem> historyList);
        void setEmptyVisible(boolean visible);
    }
}
