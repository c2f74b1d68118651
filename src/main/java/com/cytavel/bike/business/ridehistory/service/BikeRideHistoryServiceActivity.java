/*
 * Lists the rider's past rides and sends a tapped ride to the fault-report flow through the
 * presenter. init binds the views, creates the presenter and asks it to load history. The
 * presenter answers through showHistory and setEmptyVisible. The first result builds the adapter
 * and later results swap its data. The go-ride button hands control to the presenter, which opens
 * the main screen.
 */
package com.cytavel.bike.business.ridehistory.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.ridehistory.adapter.RideHistoryServiceAdapter;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bike.business.ridehistory.service.presenter.RideHistoryServiceContract;
import com.cytavel.bike.business.ridehistory.service.presenter.RideHistoryServicePresenter;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;

import java.util.List;

public class BikeRideHistoryServiceActivity extends BaseBackActivity implements RideHistoryServiceContract.HistoryView {

    @BindView(R.id.ride_history_service_lv)
    ListView historyListView;
    @BindView(R.id.history_empty_llt)
    LinearLayout emptyLltView;

    private RideHistoryServiceAdapter adapter;
    private RideHistoryServiceContract presenter;


    @Override
    public int getTopBarId() {
        return 0;
    }

    @Override
    public void showHistory(List<RideHistoryItem> historyList) {
        // The first call creates the adapter and attaches it to the list. Later calls reuse it and
        // replace its data, and notifyDataSetChanged makes the ListView redraw its rows.
        if (adapter == null) {
            adapter = new RideHistoryServiceAdapter(historyList);
            historyListView.setAdapter(adapter);
        } else {
            adapter.setDataSource(historyList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        emptyLltView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.bike_activity_ride_history_service;
    }

    @Override
    protected void init() {
        super.init();
        // Binding has to come before the presenter is created and loadHistory runs, because the
        // presenter's callbacks write into historyListView and emptyLltView. The returned unbinder
        // is handed to the base class.
        setUnbinder(ButterKnife.bind(this));
        presenter = new RideHistoryServicePresenter(this, this);
        setPresenter(presenter);
        // Loading starts as soon as the screen is set up, so the loading indicator is the first
        // thing the user sees.
        presenter.loadHistory();
    }

    @OnItemClick(R.id.ride_history_service_lv)
    public void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes straight from the list, so it indexes the adapter's current data.
        presenter.reportFault(adapter.getItem(position));
    }

    @OnClick(R.id.ride_history_goride)
    public void onGotoRide() {
        presenter.openMainActivity();
    }

}
