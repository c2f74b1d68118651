/*
 * Assigns AppointmentActivity's three view fields and two click handlers from views found under a
 * source view, and undoes all of it in unbind.
 */
package com.cytavel.bike.business.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.view.DrawableTextView;

public class AppointmentActivity_ViewBinding implements Unbinder {
  private AppointmentActivity target;

  private View findBikeView;

  private View cancelAppointmentView;

  @UiThread
  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is absent and cast to the field's type, so a layout
    // lacking these ids fails here rather than later.
    target.retentionTimeTV = Utils.findRequiredViewAsType(source, R.id.retention_time, "field 'retentionTimeTV'", TextView.class);
    target.bikeCodeTV = Utils.findRequiredViewAsType(source, R.id.bike_code, "field 'bikeCodeTV'", TextView.class);
    // One view serves as both the findBikeImageView field and the findBikeClick target, so it is
    // looked up once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.find_bike, "field 'findBikeImageView' and method 'findBikeClick'");
    target.findBikeImageView = Utils.castView(view, R.id.find_bike, "field 'findBikeImageView'", DrawableTextView.class);
    findBikeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // rapid taps don't fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.findBikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_appointment, "method 'cancelAppointmentClick'");
    cancelAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelAppointmentClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target doubles as the bound flag: a second unbind finds it null and throws. Nulling it first
    // also stops the cleared listeners from reaching the activity.
    AppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retentionTimeTV = null;
    target.bikeCodeTV = null;
    target.findBikeImageView = null;

    findBikeView.setOnClickListener(null);
    findBikeView = null;
    cancelAppointmentView.setOnClickListener(null);
    cancelAppointmentView = null;
  }
}
