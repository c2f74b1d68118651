/*
 * Connects BikeMainFragment's annotated fields and click handlers to views under the source view,
 * and disconnects them in unbind. The constructor looks up each view, which must exist, and casts
 * it to its field's type. For the three clickable views it keeps the view and attaches a
 * DebouncingOnClickListener that calls the matching fragment method. unbind nulls the fragment's
 * fields and removes those listeners, and it works only once.
 */
package com.cytavel.bike.business.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.view.DrawableTextView;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;

public class BikeMainFragment_ViewBinding implements Unbinder {
    private BikeMainFragment target;

    private View view2131624202;
    private View view2131624203;
    private View view2131624204;

    @UiThread
    public BikeMainFragment_ViewBinding(final BikeMainFragment fragment, View source) {
        this.target = fragment;

        fragment.targetCenterView = Utils.findRequiredViewAsType(source, R.id.targetsite, "field 'targetCenterView'", TargetCenterView.class);
        fragment.rideLltView = Utils.findRequiredViewAsType(source, R.id.main_top_llt, "field 'rideLltView'", LinearLayout.class);
        fragment.btmLltView = Utils.findRequiredViewAsType(source, R.id.main_bottom_llt, "field 'btmLltView'", FrameLayout.class);
        View view;
        // scan_view is both a field and a click target, so it is looked up once, cast for the
        // field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.scan_view, "field 'scanView' and method 'onScanClick'");
        fragment.scanView = Utils.castView(view, R.id.scan_view, "field 'scanView'", DrawableTextView.class);
        view2131624202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onScanClick();
            }
        });
        // shadowView is a plain View, so it needs no cast.
        fragment.shadowView = Utils.findRequiredView(source, R.id.view_bottom_shadow, "field 'shadowView'");
        // map_cur_pos and right_map_menu have no fields; they are kept only so unbind can remove
        // their listeners.
        view = Utils.findRequiredView(source, R.id.map_cur_pos, "method 'onMapPositionClick'");
        view2131624203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onMapPositionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_map_menu, "method 'onRightMenuClick'");
        view2131624204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRightMenuClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BikeMainFragment fragment = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of clearing twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fragment.targetCenterView = null;
        fragment.rideLltView = null;
        fragment.btmLltView = null;
        fragment.scanView = null;
        fragment.shadowView = null;

        view2131624202.setOnClickListener(null);
        this.view2131624202 = null;
        view2131624203.setOnClickListener(null);
        this.view2131624203 = null;
        view2131624204.setOnClickListener(null);
        this.view2131624204 = null;
    }
}
