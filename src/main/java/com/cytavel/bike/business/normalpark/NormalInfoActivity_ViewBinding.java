/*
 * ButterKnife-style binder for NormalInfoActivity. The constructor finds each required view in the
 * source view, casts it into the activity's fields, and attaches click listeners that call the
 * activity's handler methods. It keeps references to the two clickable views so that unbind can
 * detach their listeners later. Unbind nulls the activity's view fields and the binder's own
 * references, and may run only once.
 */
package com.cytavel.bike.business.normalpark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NormalInfoActivity_ViewBinding implements Unbinder {
  private NormalInfoActivity activity;

  private View parkTitleImgView;

  private View normParkDetailView;

  @UiThread
  public NormalInfoActivity_ViewBinding(final NormalInfoActivity activity, View source) {
    this.activity = activity;

    View view;
    // The description string is used in the error message when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.park_title_img, "field 'parkTitleImg' and method 'onTitileImgClicked'");
    activity.parkTitleImg = Utils.castView(view, R.id.park_title_img, "field 'parkTitleImg'", RoundedImageView.class);
    parkTitleImgView = view;
    // The debouncing listener drops rapid repeated clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onTitileImgClicked();
      }
    });
    activity.parkTitleTv = Utils.findRequiredViewAsType(source, R.id.park_title_tv, "field \'parkTitleTv\'", TextView.class);
    activity.parkAddressTv = Utils.findRequiredViewAsType(source, R.id.park_address_tv, "field \'parkAddressTv\'", TextView.class);
    activity.rewardTextTv = Utils.findRequiredViewAsType(source, R.id.tv_reward_text, "field \'rewardTextTv\'", TextView.class);
    // This view is looked up only for its click handler and is not stored in an activity field.
    view = Utils.findRequiredView(source, R.id.tv_norm_park_detail, "method 'onNormParkDetail'");
    normParkDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onNormParkDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalInfoActivity activity = this.activity;
    // A second unbind finds the activity reference already null and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.parkTitleImg = null;
    activity.parkTitleTv = null;
    activity.parkAddressTv = null;
    activity.rewardTextTv = null;

    // Detaching the listeners stops the views from holding on to the anonymous listeners, which
    // capture the activity.
    parkTitleImgView.setOnClickListener(null);
    parkTitleImgView = null;
    normParkDetailView.setOnClickListener(null);
    normParkDetailView = null;
  }
}
