/*
 * Connects a ride history row holder to its layout. The constructor looks up the four required
 * text views by id in the row view and stores them in the holder's fields. unbind clears them and
 * can only run once.
 */
package com.cytavel.bike.business.ridehistory.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class RideHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RideHistoryAdapter.ViewHolder target;

    @UiThread
    public RideHistoryAdapter$ViewHolder_ViewBinding(RideHistoryAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup fails if the view is missing or of another type; the quoted field name is
        // used in that error.
        target.bikeNoTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_bikeno, "field 'bikeNoTxtView'", TextView.class);
        target.priceTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_price, "field 'priceTxtView'", TextView.class);
        target.dateTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_date, "field 'dateTxtView'", TextView.class);
        target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.ride_history_time, "field 'timeTxtView'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        RideHistoryAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bikeNoTxtView = null;
        target.priceTxtView = null;
        target.dateTxtView = null;
        target.timeTxtView = null;
    }
}
