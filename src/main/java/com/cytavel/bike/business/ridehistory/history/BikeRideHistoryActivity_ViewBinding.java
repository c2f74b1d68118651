/*
 * Connects BikeRideHistoryActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and routes list item taps and go-ride clicks to the
 * activity's handler methods. unbind reverses this by clearing the fields and listeners, so the
 * views no longer reference the activity; it may run only once.
 */
package com.cytavel.bike.business.ridehistory.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.view.PullListView;

public class BikeRideHistoryActivity_ViewBinding implements Unbinder {
    private BikeRideHistoryActivity target;
    /**
     * Kept so that unbind can remove the listeners set here.
     */
    private View historyListView;
    private View goRideView;

    @UiThread public BikeRideHistoryActivity_ViewBinding(final BikeRideHistoryActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.ride_history_lv, "field 'pullListView' and method 'onHistoryItemClick'");
        target.pullListView = Utils.castView(view, R.id.ride_history_lv, "field 'pullListView'", PullListView.class);
        historyListView = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onHistoryItemClick(parent, itemView, position, id);
            }
        });
        target.emptyLltView = Utils.findRequiredViewAsType(source, R.id.history_empty_llt, "field 'emptyLltView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ride_history_goride, "method 'onGotoRide'");
        goRideView = view;
        // The debouncing listener drops a click that follows too closely on another, so one tap
        // does not start the ride screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onGotoRide();
            }
        });
    }

    @Override @CallSuper public void unbind() {
        BikeRideHistoryActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullListView = null;
        target.emptyLltView = null;

        ((AdapterView) historyListView).setOnItemClickListener(null);
        historyListView = null;
        goRideView.setOnClickListener(null);
        goRideView = null;
    }
}
