/*
 * Wires FaultReportActivity's annotated fields and handlers to the layout. The constructor looks
 * up each required view in source, casts it to the field type and attaches listeners that forward
 * to the activity's click methods, keeping the views that have listeners in its own fields. unbind
 * reverses this by clearing the activity's view fields and detaching each listener, and it can be
 * called only once.
 */
package com.cytavel.bike.business.report.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class FaultReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private FaultReportActivity target;

  /**
   * Kept only so unbind can remove the listeners attached to these views.
   */
  private View issueSelectView;

  private View violationScanView;

  private View violationShowView;

  private View submitView;

  private View scanLayoutView;

  /**
   * Utils.findRequiredView throws if an id is missing from source, so a layout without any of
   * these views fails here rather than leaving a null field behind.
   */
  @UiThread
  public FaultReportActivity_ViewBinding(final FaultReportActivity target, View source) {
    this.target = target;

    // view is reused for each listened view between its lookup and its listener setup.
    View view;
    target.inputBikeNoTV = Utils.findRequiredViewAsType(source, R.id.input_bike_no, "field 'inputBikeNoTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.issue_select, "field 'issueTypeGV' and method 'onIssueTypeItemClick'");
    target.issueTypeGV = Utils.castView(view, R.id.issue_select, "field 'issueTypeGV'", GridView.class);
    // The grid uses an item click listener that forwards only the position.
    issueSelectView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onIssueTypeItemClick(position);
      }
    });
    target.inputET = Utils.findRequiredViewAsType(source, R.id.input_description, "field 'inputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.violation_scan_img, "field 'violationScanIV' and method 'selectPicture'");
    target.violationScanIV = Utils.castView(view, R.id.violation_scan_img, "field 'violationScanIV'", ImageView.class);
    violationScanView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.violation_show_img, "field 'violationShowIV' and method 'selectPicture'");
    target.violationShowIV = Utils.castView(view, R.id.violation_show_img, "field 'violationShowIV'", ImageView.class);
    violationShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitTV' and method 'onSubmitClick'");
    target.submitTV = Utils.castView(view, R.id.submit, "field 'submitTV'", TextView.class);
    submitView = view;
    // Submit gets this debounce in addition to the activity's own ClickUtils.isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_bike_qrcode_layout, "field 'scanBikeQrCodeLayout' and method 'onScanBikeQRCodeClick'");
    // The QR layout field is a plain View, so no cast is needed.
    target.scanBikeQrCodeLayout = view;
    scanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanBikeQRCodeClick();
      }
    });
    target.scanBikeQrCodeImg = Utils.findRequiredViewAsType(source, R.id.scan_bike_qrcode, "field 'scanBikeQrCodeImg'", ImageView.class);
    target.requireImageView = Utils.findRequiredView(source, R.id.fault_iamge_require_view, "field 'requireImageView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultReportActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputBikeNoTV = null;
    target.issueTypeGV = null;
    target.inputET = null;
    target.violationScanIV = null;
    target.violationShowIV = null;
    target.submitTV = null;
    target.scanBikeQrCodeLayout = null;
    target.scanBikeQrCodeImg = null;
    target.requireImageView = null;

    ((AdapterView<?>) issueSelectView).setOnItemClickListener(null);
    issueSelectView = null;
    // Listeners are removed from the stored views so that the views no longer hold handlers that
    // capture the target.
    violationScanView.setOnClickListener(null);
    violationScanView = null;
    violationShowView.setOnClickListener(null);
    violationShowView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    scanLayoutView.setOnClickListener(null);
    scanLayoutView = null;
  }
}
