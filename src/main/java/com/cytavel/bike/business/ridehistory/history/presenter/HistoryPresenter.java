/*
 * Contract between the ride-history screen and its presenter. The screen calls refresh, loadMore,
 * openOrderDetail and gotoRide, and the presenter answers through HistoryView, which also carries
 * the shared loading and message calls.
 */
package com.cytavel.bike.business.ridehistory.history.presenter;

import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

import java.util.List;

public interface HistoryPresenter extends BasePresenter {
    void refresh();

    void openOrderDetail(String orderGuid, String createTime);

    void loadMore();

    void gotoRide();

    interface HistoryView extends LoadingView, MessageView {
        void showHistory(List<RideHistoryItem> history);

        void setListVisible(boolean isVisible);

        void setEmptyVisible(boolean isVisible);

        void showNoMoreData();
    }
}
