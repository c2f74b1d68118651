/*
 * Connects BikeInfoActivity's annotated fields to the views under a given root and routes clicks
 * on the appointment view to onAppointmentClick. The constructor fills the fields and installs the
 * listener; unbind undoes both and can succeed only once.
 */
package com.cytavel.bike.business.nearbike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class BikeInfoActivity_ViewBinding
        implements Unbinder
{
    private BikeInfoActivity target;
    /**
     * The appointment view is held here so that unbind can remove its click listener after the
     * activity's field has been cleared.
     */
    private View view2131624094;

    @UiThread
    public BikeInfoActivity_ViewBinding(final BikeInfoActivity target, View view)
    {
        this.target = target;
        target.bikePriceTV = Utils.findRequiredViewAsType(view, R.id.bike_price, "field 'bikePriceTV'", TextView.class);
        target.timeTxtView = Utils.findRequiredViewAsType(view, R.id.bike_info_time, "field 'timeTxtView'", TextView.class);
        // One lookup serves both the appointmentTV field and the click method, so the view is
        // found once and then cast.
        view = Utils.findRequiredView(view, R.id.appointment, "field 'appointmentTV' and method 'onAppointmentClick'");
        target.appointmentTV = Utils.castView(view, R.id.appointment, "field 'appointmentTV'", TextView.class);
        this.view2131624094 = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap does
        // not start two appointment flows.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.onAppointmentClick();
            }
        });
    }

    @CallSuper
    public void unbind()
    {
        BikeInfoActivity bikeInfoActivity = this.target;
        // A second unbind finds target already null and throws.
        if (bikeInfoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        bikeInfoActivity.bikePriceTV = null;
        bikeInfoActivity.timeTxtView = null;
        bikeInfoActivity.appointmentTV = null;

        this.view2131624094.setOnClickListener(null);
        this.view2131624094 = null;
    }
}
