/*
 * Connects a service ride history row holder to its layout by looking up its four required text
 * views by id. unbind nulls those fields and refuses a second call.
 */
package com.cytavel.bike.business.ridehistory.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class RideHistoryServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RideHistoryServiceAdapter.ViewHolder target;

    @UiThread
    public RideHistoryServiceAdapter$ViewHolder_ViewBinding(RideHistoryServiceAdapter.ViewHolder target, View source) {
        this.target = target;
        target.bikeNoTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_bikeno, "field 'bikeNoTxtView'", TextView.class);
        target.priceTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_price, "field 'priceTxtView'", TextView.class);
        // rideTimeTxtView is the field that this binding adds beyond the plain ride history row.
        target.rideTimeTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_ridetime, "field 'rideTimeTxtView'", TextView.class);
        target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_time, "field 'timeTxtView'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        RideHistoryServiceAdapter.ViewHolder target = this.target;
        // The cleared target acts as a one-time guard, so calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bikeNoTxtView = null;
        target.priceTxtView = null;
        target.rideTimeTxtView = null;
        target.timeTxtView = null;
    }
}
