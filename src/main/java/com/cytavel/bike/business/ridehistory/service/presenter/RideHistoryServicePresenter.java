/*
 * Loads ride history through a cached request and pushes the result to the HistoryView, and starts
 * the fault-report or main screen for the activity. loadHistory shows loading first. The load
 * callback then goes through handleHistory, which hides loading and shows either the list or the
 * empty layout.
 */
package com.cytavel.bike.business.ridehistory.service.presenter;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bike.business.report.fault.FaultReportActivity;
import com.cytavel.bike.business.ridehistory.model.api.RideHistoryRequest;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryResult;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.cacheloader.callback.CacheLoaderCallback;

import java.util.List;

public class RideHistoryServicePresenter extends AbstractPresenter implements RideHistoryServiceContract {

    private RideHistoryServiceContract.HistoryView view;

    public RideHistoryServicePresenter(Context context, HistoryView view) {
        super(context, view);
        this.view = view;
    }

    private void handleHistory(List<RideHistoryItem> historyList) {
        // The result can arrive after the screen is gone, and in that case every view call is
        // skipped.
        if (isDestroy()) {
            return;
        }
        view.hideLoading();
        // An empty result leaves the adapter's earlier data in place and only shows the empty
        // layout. A non-empty one passes setEmptyVisible(false) and hides it again.
        boolean empty = historyList.size() == 0;
        if (!empty) {
            view.showHistory(historyList);
        }
        view.setEmptyVisible(empty);
    }

    @Override
    public void loadHistory() {
        view.showLoading();
        // Requests the first page in refresh mode with -1 as the last-item timestamp, under a
        // fixed time tag. The isCache flag is ignored, so cached and fresh results are shown the
        // same way.
        new RideHistoryRequest().setRefreshOrLoadMore(true).setLastItemTimestamp(-1L).setLastLoaderTimeTag("last_load_time_ride_history")
                .buildCmd(context, new CacheLoaderCallback<RideHistoryItem, RideHistoryResult>(this){

                    @Override
                    public void onLoadSuccess(List<RideHistoryItem> historyList, boolean isCache) {
                        handleHistory(historyList);
                    }
                }).execute();
    }

    @Override
    public void reportFault(RideHistoryItem rideHistoryItem) {
        boolean enableFaultReport;
        // Any exception while reading the flag leaves fault reporting disabled. parseBoolean
        // yields true only for the text "true", in any case.
        try {
            enableFaultReport = Boolean.parseBoolean(rideHistoryItem.get("eableFaultReport").toString());
        } catch (Exception e) {
            enableFaultReport = false;
            e.printStackTrace();
        }
        FaultReportActivity.startWithRefund(context, rideHistoryItem.get("orderGuid").toString(), rideHistoryItem.get("bikeNo").toString(), false, 3, enableFaultReport);
    }

    @Override
    public void openMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.cytavel.atlas.business.main.MainActivity");
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP closes the activities
        // above an existing main activity instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bikeType", 1);
        context.startActivity(intent);
    }
}
