/*
 * Connects the report activity's fields and click methods to the views of a given root, and undoes
 * it in unbind. The constructor looks up each required view by id, stores it in the matching
 * activity field and attaches a debouncing click listener that calls the activity method. The
 * clicked views are also kept here, so unbind can remove their listeners after the fields are
 * cleared. Each binding must be unbound once; a second call throws.
 */
package com.cytavel.bike.business.report.qrcodebreak;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class ReportQrCodeBreakActivity_ViewBinding implements Unbinder {
    private ReportQrCodeBreakActivity target;
    /**
     * Kept only so that unbind can detach the click listeners from these views.
     */
    private View viewScanImg;
    private View viewShowImg;
    private View viewSubmit;
    private View viewReposition;

    /**
     * Must run on the main thread, after the layout holding all these ids has been set.
     */
    @UiThread
    public ReportQrCodeBreakActivity_ViewBinding(final ReportQrCodeBreakActivity target, View source) {
        this.target = target;

        View view;
        // The address view has no click handler, so it is looked up directly as a typed field.
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        // A single lookup serves both the field and the click method; the description string names
        // them in the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.scan_img, "field 'scanImgView' and method 'selectPicture'");
        target.scanImgView = Utils.castView(view, R.id.scan_img, "field 'scanImgView'", ImageView.class);
        viewScanImg = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so repeated taps do not start the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPicture();
            }
        });
        view = Utils.findRequiredView(source, R.id.show_img, "field 'showImgView' and method 'selectPicture'");
        target.showImgView = Utils.castView(view, R.id.show_img, "field 'showImgView'", ImageView.class);
        viewShowImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPicture();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'submit'");
        target.submitBtn = Utils.castView(view, R.id.submit, "field 'submitBtn'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        // This view is bound only to a method, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.reposition_tv, "method 'rePosition'");
        viewReposition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rePosition();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportQrCodeBreakActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind hits the check above.
        this.target = null;

        target.addressTv = null;
        target.scanImgView = null;
        target.showImgView = null;
        target.submitBtn = null;

        // Removing the listeners stops clicks from reaching an activity whose view fields are now
        // null.
        viewScanImg.setOnClickListener(null);
        viewScanImg = null;
        viewShowImg.setOnClickListener(null);
        viewShowImg = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewReposition.setOnClickListener(null);
        viewReposition = null;
    }
}
