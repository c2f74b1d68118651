/*
 * Connects ParkActivity's four view fields to the views in its layout and later detaches them; the
 * constructor fills the fields and unbind clears them.
 */
package com.cytavel.bike.business.nearpark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class ParkActivity_ViewBinding implements Unbinder {
    private ParkActivity target;

    @UiThread
    public ParkActivity_ViewBinding(ParkActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the source view or belongs
        // to a view of another type, so the layout must contain all four.
        target.parkImgView = Utils.findRequiredViewAsType(source, R.id.park_img, "field 'parkImgView'", ImageView.class);
        target.addrTxtView = Utils.findRequiredViewAsType(source, R.id.park_addr_tv, "field 'addrTxtView'", TextView.class);
        target.desc1TV = Utils.findRequiredViewAsType(source, R.id.desc1, "field 'desc1TV'", TextView.class);
        target.desc2TV = Utils.findRequiredViewAsType(source, R.id.desc2, "field 'desc2TV'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        ParkActivity target = this.target;
        // Clearing the target first makes a second unbind call fail instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parkImgView = null;
        target.addrTxtView = null;
        target.desc1TV = null;
        target.desc2TV = null;
    }
}
