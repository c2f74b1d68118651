/*
 * Connects BikeChargeInfoView's annotated fields and click handlers to views found in a source
 * view, and undoes that in unbind. The constructor looks up each required id, throwing if one is
 * missing or has the wrong type, and attaches debounced listeners that forward taps to onClose and
 * onRecharge. It keeps its own references to the clicked views so that unbind can still detach
 * their listeners after the target's fields are cleared.
 */
package com.cytavel.bike.business.main.bottomtip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class BikeChargeInfoView_ViewBinding implements Unbinder {
    private BikeChargeInfoView target;
    private View viewCloseIv;
    private View viewRechargeLl;

    @UiThread
    public BikeChargeInfoView_ViewBinding(final BikeChargeInfoView target, View source) {
        this.target = target;

        View view;
        target.bikeChargeDescriptionTv = Utils.findRequiredViewAsType(source, R.id.bike_charge_description_tv, "field 'bikeChargeDescriptionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClose'");
        target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
        // Kept apart from target.closeIv because unbind nulls the target's field before it removes
        // this view's listener.
        viewCloseIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge_ll, "field 'rechargeLl' and method 'onRecharge'");
        target.rechargeLl = Utils.castView(view, R.id.recharge_ll, "field 'rechargeLl'", LinearLayout.class);
        viewRechargeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onRecharge();
            }
        });
    }

    @CallSuper
    public void unbind() {
        BikeChargeInfoView target = this.target;
        // Unbinding works once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bikeChargeDescriptionTv = null;
        target.closeIv = null;
        target.rechargeLl = null;

        viewCloseIv.setOnClickListener(null);
        viewCloseIv = null;
        viewRechargeLl.setOnClickListener(null);
        viewRechargeLl = null;
    }
}
