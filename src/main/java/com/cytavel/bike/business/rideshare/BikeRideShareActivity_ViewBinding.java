/*
 * Wires BikeRideShareActivity's ten view fields to views found under the root view. It also
 * attaches click handlers to the cancel button and to each of the five share buttons, and unbind
 * clears those fields and listeners. Every lookup uses the required variants, so a layout missing
 * any of these ids fails during binding. Each clickable view is stored in its own field, because
 * unbind needs it after the activity's references are gone.
 */
package com.cytavel.bike.business.rideshare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class BikeRideShareActivity_ViewBinding implements Unbinder {
    private BikeRideShareActivity target;

    /**
     * These six fields exist only so unbind can remove the listeners, since the activity holds no
     * field for these buttons.
     */
    private View cancelView;
    private View weixinView;
    private View timelineView;
    private View qqView;
    private View qzoneView;
    private View sinaView;

    @UiThread
    public BikeRideShareActivity_ViewBinding(BikeRideShareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up the id and also checks the view's class. A layout that
        // declares another widget type under one of these ids fails here with a message naming the
        // field.
        target.distanceTxtView = Utils.findRequiredViewAsType(source, R.id.ride_share_distance, "field 'distanceTxtView'", TextView.class);
        target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.ride_share_time, "field 'timeTxtView'", TextView.class);
        target.calTxtView = Utils.findRequiredViewAsType(source, R.id.ride_share_cal, "field 'calTxtView'", TextView.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.ride_share_loading, "field 'loadView'", ImageView.class);
        target.distanceLltView = Utils.findRequiredViewAsType(source, R.id.ride_share_distance_llt, "field 'distanceLltView'", LinearLayout.class);
        target.shareImgView = Utils.findRequiredViewAsType(source, R.id.ride_share_img, "field 'shareImgView'", ImageView.class);
        // The view is inflated before binding, so CustGPSView's constructor has already created
        // its paint and icon bitmap.
        target.custGPSView = Utils.findRequiredViewAsType(source, R.id.ride_share_gps, "field 'custGPSView'", CustGPSView.class);
        target.rootRltView = Utils.findRequiredViewAsType(source, R.id.ride_share_main_rlt, "field 'rootRltView'", RelativeLayout.class);
        target.mainRltView = Utils.findRequiredViewAsType(source, R.id.ride_share_main, "field 'mainRltView'", RelativeLayout.class);
        target.qrcodeLltView = Utils.findRequiredViewAsType(source, R.id.ride_share_qrcode, "field 'qrcodeLltView'", LinearLayout.class);
        // The local view variable is reused for every button, and the per-button field keeps each
        // reference after the next reassignment.
        view = Utils.findRequiredView(source, R.id.ride_share_cancel, "method 'onCancel'");
        cancelView = view;
        // Debouncing ignores a tap that arrives before the previous bound click was handled, so a
        // fast double tap on cancel calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ride_share_weixin, "method 'onWeixinShare'");
        weixinView = view;
        // The five share handlers follow the same pattern, and each forwards to one activity
        // method that passes its own code to the presenter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWeixinShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.ride_share_timeline, "method 'onTimelineShare'");
        timelineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTimelineShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.ride_share_qq, "method 'onQQShare'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onQQShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.ride_share_qzone, "method 'onQzoneShare'");
        qzoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onQzoneShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.ride_share_sina, "method 'onSinaShare'");
        sinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSinaShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the field be nulled first, so a second unbind call hits
        // the check and throws.
        BikeRideShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.distanceTxtView = null;
        target.timeTxtView = null;
        target.calTxtView = null;
        target.loadView = null;
        target.distanceLltView = null;
        target.shareImgView = null;
        target.custGPSView = null;
        target.rootRltView = null;
        target.mainRltView = null;
        target.qrcodeLltView = null;

        // Each listener is removed before its field is nulled, because that field is the binding's
        // only reference to the button.
        cancelView.setOnClickListener(null);
        cancelView = null;
        weixinView.setOnClickListener(null);
        weixinView = null;
        timelineView.setOnClickListener(null);
        timelineView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        qzoneView.setOnClickListener(null);
        qzoneView = null;
        sinaView.setOnClickListener(null);
        sinaView = null;
    }
}
