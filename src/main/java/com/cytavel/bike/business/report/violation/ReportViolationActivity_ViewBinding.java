/*
 * ButterKnife binding for ReportViolationActivity. The constructor looks up each required view in
 * source, casts it into the activity's package-private fields and attaches listeners that call the
 * activity's handler methods; unbind undoes all of this. Both image views share onPhotoClick, and
 * the scan layout gets a listener but no field. Each view reference is kept here so that unbind
 * can still detach the listeners after the activity's fields are cleared.
 */
package com.cytavel.bike.business.report.violation;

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

public class ReportViolationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private ReportViolationActivity target;

  private View viewScanImg;

  private View viewShowImg;

  private View viewSubmit;

  private View viewIssueSelect;

  private View viewScanBikeQrcode;

  @UiThread
  public ReportViolationActivity_ViewBinding(final ReportViolationActivity target, View source) {
    this.target = target;

    View view;
    target.inputBikeNoTV = Utils.findRequiredViewAsType(source, R.id.input_bike_no, "field 'inputBikeNoTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.violation_scan_img, "field 'scanImgView' and method 'onPhotoClick'");
    target.scanImgView = Utils.castView(view, R.id.violation_scan_img, "field 'scanImgView'", ImageView.class);
    viewScanImg = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
    // photo picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.violation_show_img, "field 'showImgView' and method 'onPhotoClick'");
    target.showImgView = Utils.castView(view, R.id.violation_show_img, "field 'showImgView'", ImageView.class);
    viewShowImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    target.descEdtView = Utils.findRequiredViewAsType(source, R.id.input_description, "field 'descEdtView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitTxtView' and method 'onSubmit'");
    target.submitTxtView = Utils.castView(view, R.id.submit, "field 'submitTxtView'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.issue_select, "field 'issueTypeGV' and method 'onIssueTypeItemClick'");
    target.issueTypeGV = Utils.castView(view, R.id.issue_select, "field 'issueTypeGV'", GridView.class);
    viewIssueSelect = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onIssueTypeItemClick(p2);
      }
    });
    // This layout is only a click target, so there is no cast and no field on the activity.
    view = Utils.findRequiredView(source, R.id.scan_bike_qrcode_layout, "method 'onScanBikeNo'");
    viewScanBikeQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanBikeNo();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ReportViolationActivity target = this.target;
    // A second unbind fails here instead of calling methods on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputBikeNoTV = null;
    target.scanImgView = null;
    target.showImgView = null;
    target.descEdtView = null;
    target.submitTxtView = null;
    target.issueTypeGV = null;

    // Listeners are removed through the stored references, because the activity's fields were
    // nulled above. Without this, the views would keep the listeners, and through them the
    // activity.
    viewScanImg.setOnClickListener(null);
    viewScanImg = null;
    viewShowImg.setOnClickListener(null);
    viewShowImg = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    ((AdapterView<?>) viewIssueSelect).setOnItemClickListener(null);
    viewIssueSelect = null;
    viewScanBikeQrcode.setOnClickListener(null);
    viewScanBikeQrcode = null;
  }
}
