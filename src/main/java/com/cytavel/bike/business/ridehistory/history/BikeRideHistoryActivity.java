/*
 * Shows the user's ride history in a pull-to-load list and passes user actions to a presenter.
 * init binds the views, builds a RideHistoryPresenter with this activity as both context and view,
 * and asks it to refresh. The presenter then calls back showHistory, setListVisible,
 * setEmptyVisible and showNoMoreData. Pulling the list asks for the next page, tapping a row opens
 * that order's detail, and the go-ride button goes to the ride screen.
 */
package com.cytavel.bike.business.ridehistory.history;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.ridehistory.adapter.RideHistoryAdapter;
import com.cytavel.bike.business.ridehistory.history.presenter.HistoryPresenter;
import com.cytavel.bike.business.ridehistory.history.presenter.RideHistoryPresenter;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bundlelibrary.business.view.PullListView;

import java.util.List;

public class BikeRideHistoryActivity extends BaseBackActivity
        implements HistoryPresenter.HistoryView, PullListView.OnPullToRefreshListener {
    @BindView(R.id.ride_history_lv) PullListView pullListView;
    @BindView(R.id.history_empty_llt) LinearLayout emptyLltView;
    private HistoryPresenter presenter;
    private RideHistoryAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.bike_activity_ride_history;
    }

    @Override
    protected void init() {
        super.init();
        // Binding must come first, because the listener setup below dereferences pullListView; the
        // unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this));
        presenter = new RideHistoryPresenter(this, this);
        setPresenter(presenter);
        pullListView.setOnPullToRefreshListener(this);
        // Starts the first load as soon as the screen is set up.
        presenter.refresh();
    }

    public int getHeaderResId() {
        return 0;
    }

    private void updateEmptyView(List<RideHistoryItem> list) {
        if (list == null || list.size() == 0) {
            emptyLltView.setVisibility(View.VISIBLE);
        } else {
            emptyLltView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHistory(List<RideHistoryItem> history) {
        updateEmptyView(history);
        if (adapter == null) {
            adapter = new RideHistoryAdapter(history);
            pullListView.setAdapter(adapter);
        } else {
            adapter.addSource(history);
            adapter.notifyDataSetChanged();
        }
        pullListView.onPullFinish();
    }

    @Override
    public void setListVisible(boolean visible) {
        pullListView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        emptyLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoMoreData() {
        pullListView.onPullNoMoreData();
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    @OnClick(R.id.ride_history_goride) public void onGotoRide() {
        presenter.gotoRide();
    }

    @OnItemClick(R.id.ride_history_lv) public void onHistoryItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Rows are maps, so the order id and creation time are read by key, and a row missing
        // either is ignored. The time is passed as text: a stored 1500 becomes "1500", and the
        // presenter parses it back to a long.
        final RideHistoryItem history = adapter.getItem(position);
        if (history != null) {
            final Object orderId = history.get("orderGuid");
            final Object createTime = history.get("createTime");
            if (orderId != null && createTime != null) {
                presenter.openOrderDetail(orderId.toString(), createTime.toString());
            }
        }
    }

    @Override
    public void onRefreshEnabled(boolean enabled) {

    }

    @Override
    public void onPull() {
        presenter.loadMore();
    }
}
