/*
 * Loads ride history page by page and drives HistoryView with the results. refresh and loadMore
 * both go through loadRecords, which sends a RideHistoryRequest carrying the time of the last item
 * seen. The success callback feeds onRecordsLoaded, which updates that time, shows non-empty pages
 * and signals the end of the data. The other methods open an order detail page or return to the
 * main ride screen.
 */
package com.cytavel.bike.business.ridehistory.history.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cytavel.bike.business.ridehistory.model.api.RideHistoryRequest;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryResult;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.cacheloader.callback.CacheLoaderCallback;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.orderlibrary.web.OrderDetailUrl;

import java.util.List;

public class RideHistoryPresenter extends AbstractPresenter implements HistoryPresenter {
    /**
     * Paging cursor holding the time of the last item of the latest non-empty page. It is sent
     * with every request and stays 0 until a page arrives.
     */
    private long lastItemTime;
    private HistoryView view;

    public RideHistoryPresenter(Context context, HistoryView view) {
        super(context, view);
        this.view = view;
    }

    private void loadRecords(final boolean refresh) {
        if (refresh) {
            // Only a refresh shows the loading indicator; it is hidden again when the load
            // succeeds.
            view.showLoading();
        }
        new RideHistoryRequest().setRefreshOrLoadMore(refresh)
                .setLastItemTimestamp(lastItemTime)
                .setLastLoaderTimeTag("last_load_time_ride_history")
                .buildCmd(context, new CacheLoaderCallback<RideHistoryItem, RideHistoryResult>(this) {
                    @Override
                    public void onLoadSuccess(List<RideHistoryItem> newRecordList, boolean isCache) {
                        view.hideLoading();
                        onRecordsLoaded(refresh, newRecordList);
                    }
                }
                ).execute();
    }

    private void onRecordsLoaded(boolean refresh, List<RideHistoryItem> newRecordList) {
        updateLastItemTime(newRecordList);
        boolean isEmpty = true;
        if (newRecordList.size() != 0) {
            isEmpty = false;
            view.setListVisible(true);
            //添加到展示list
            view.showHistory(newRecordList);
        }
        //更新empty状态
        if (refresh) {
            //刷新后如果列表是空的，更新empty view
            view.setEmptyVisible(isEmpty);
        }
        //返回的数量小于加载数量，不再加载
        if (newRecordList.size() < 20) {
            // A page of 12 rows stops further pulls, while a page of exactly 20 leaves paging on.
            view.showNoMoreData();
        }
    }

    private void updateLastItemTime(List<RideHistoryItem> newRecordList) {
        //更新最后一个元素信息
        if (newRecordList != null && newRecordList.size() > 0) {
            lastItemTime = newRecordList.get(newRecordList.size() - 1).getTime();
        }
    }

    @Override
    public void refresh() {
        loadRecords(true);
    }

    @Override
    public void openOrderDetail(String orderGuid, String createTime) {
        if (TextUtils.isEmpty(orderGuid) || TextUtils.isEmpty(createTime)) {
            return;
        }
        try {
            // If createTime is not a decimal long, parseLong throws; the catch prints the trace
            // and no page opens.
            String url = OrderDetailUrl
                    .build(orderGuid, Long.parseLong(createTime));
            WebStarter.openWebPage(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMore() {
        loadRecords(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }

    @Override
    public void gotoRide() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.cytavel.atlas.business.main.MainActivity");
        // The target is named by a string, so it is resolved at run time. NEW_TASK allows starting
        // from any context, and CLEAR_TOP drops the activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bikeType", 1);
        context.startActivity(intent);
    }
}
