/*
 * Connects BikeRideHistoryServiceActivity's annotated fields and handlers to views found under the
 * given root view, and undoes that in unbind. The constructor assigns the list and the empty
 * layout. It routes list item clicks to onHistoryItemClick and clicks on the go-ride button to
 * onGotoRide. Both clickable views are also kept in fields here, so unbind can detach their
 * listeners after the activity's references are cleared.
 */
package com.cytavel.bike.business.ridehistory.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class BikeRideHistoryServiceActivity_ViewBinding implements Unbinder {
    private BikeRideHistoryServiceActivity target;

    private View historyListSource;
    private View gotoRideView;

    @UiThread
    public BikeRideHistoryServiceActivity_ViewBinding(BikeRideHistoryServiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a layout without the
        // list fails at bind time with a message naming the field and method.
        view = Utils.findRequiredView(source, R.id.ride_history_service_lv, "field 'historyListView' and method 'onHistoryItemClick'");
        target.historyListView = Utils.castView(view, R.id.ride_history_service_lv, "field 'historyListView'", ListView.class);
        historyListSource = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onHistoryItemClick(parent, itemView, position, id);
            }
        });
        target.emptyLltView = Utils.findRequiredViewAsType(source, R.id.history_empty_llt, "field 'emptyLltView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ride_history_goride, "method 'onGotoRide'");
        gotoRideView = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier bound click has
        // been handled, so a quick double tap does not start the main screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGotoRide();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BikeRideHistoryServiceActivity target = this.target;
        // A second unbind throws here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.historyListView = null;
        target.emptyLltView = null;

        ((AdapterView<?>) historyListSource).setOnItemClickListener(null);
        historyListSource = null;
        gotoRideView.setOnClickListener(null);
        gotoRideView = null;
    }
}
