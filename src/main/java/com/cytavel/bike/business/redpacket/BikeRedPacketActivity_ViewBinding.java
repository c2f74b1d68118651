/*
 * Connects BikeRedPacketActivity's view fields to the views under a root, looked up by id, and
 * routes taps on the two layouts to onRedPacketFind and onRedPacketDetail. unbind reverses this by
 * nulling every field and detaching both listeners; a second unbind fails.
 */
package com.cytavel.bike.business.redpacket;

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

public class BikeRedPacketActivity_ViewBinding implements Unbinder {

    private BikeRedPacketActivity target;
    /**
     * The two clickable views are kept so unbind can detach their listeners after the activity
     * fields are cleared.
     */
    private View btnLltRoot;
    private View detailLltRoot;

    @UiThread
    public BikeRedPacketActivity_ViewBinding(final BikeRedPacketActivity activity, View root) {
        target = activity;
        // Each lookup fails if the id is missing or the view has another type; the quoted text
        // names the field, and the method, for that error.
        activity.validTimeTxtView = Utils.findRequiredViewAsType(root, R.id.red_packet_bike_time, "field 'validTimeTxtView'", TextView.class);
        activity.priceTxtView = Utils.findRequiredViewAsType(root, R.id.red_packet_bike_price, "field 'priceTxtView'", TextView.class);
        activity.bikeNoTxtView = Utils.findRequiredViewAsType(root, R.id.red_packet_info_bikeno, "field 'bikeNoTxtView'", TextView.class);
        activity.timeTxtView = Utils.findRequiredViewAsType(root, R.id.red_packet_info_time, "field 'timeTxtView'", TextView.class);
        activity.findTxtView = Utils.findRequiredViewAsType(root, R.id.red_packet_find, "field 'findTxtView'", TextView.class);
        activity.bellImgView = Utils.findRequiredViewAsType(root, R.id.red_packet_bell, "field 'bellImgView'", ImageView.class);

        View btnLlt = Utils.findRequiredView(root, R.id.red_packet_btn_llt, "field 'btnLltView' and method 'onRedPacketFind'");
        activity.btnLltView = Utils.castView(btnLlt, R.id.red_packet_btn_llt, "field 'btnLltView'", LinearLayout.class);
        btnLltRoot = btnLlt;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a quick double tap calls onRedPacketFind once.
        btnLlt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onRedPacketFind();
            }
        });

        View detailLlt = Utils.findRequiredView(root, R.id.red_packet_detail_llt, "field 'detailLltView' and method 'onRedPacketDetail'");
        activity.detailLltView = Utils.castView(detailLlt, R.id.red_packet_detail_llt, "field 'detailLltView'", LinearLayout.class);
        detailLltRoot = detailLlt;
        detailLlt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onRedPacketDetail();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BikeRedPacketActivity activity = target;
        // target is null only after an earlier unbind, so calling unbind twice throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity.validTimeTxtView = null;
        activity.priceTxtView = null;
        activity.bikeNoTxtView = null;
        activity.timeTxtView = null;
        activity.findTxtView = null;
        activity.bellImgView = null;
        activity.btnLltView = null;
        activity.detailLltView = null;

        // The anonymous listeners capture the activity, so removing them stops these views from
        // reaching it after unbind.
        btnLltRoot.setOnClickListener(null);
        btnLltRoot = null;
        detailLltRoot.setOnClickListener(null);
        detailLltRoot = null;
    }
}
