/*
 * Binds ReportAbnormalActivity's annotated fields to views found by id in the source view, and
 * wires the photo and confirm views to the activity's click methods. The click targets are kept in
 * fields so that unbind can remove their listeners. unbind also clears every bound field and may
 * run only once.
 */
package com.cytavel.bike.business.report.abnormal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.cytavel.bike.R;

public class ReportAbnormalActivity_ViewBinding implements Unbinder {
	private ReportAbnormalActivity target;

	private View scanImageTarget;

	private View showImageTarget;

	private View confirmTarget;

	@UiThread
	public ReportAbnormalActivity_ViewBinding(final ReportAbnormalActivity target, View source) {
		this.target = target;

		// Each required lookup throws if the id is missing from the layout; the quoted text names
		// the field and method in the error message.
		target.bikeNoTxtView = Utils.findRequiredViewAsType(source, R.id.abnormal_bike_no, "field 'bikeNoTxtView'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.scan_img, "field 'scanImageView' and method 'onPhotoClick'");
		target.scanImageView = Utils.castView(view, R.id.scan_img, "field 'scanImageView'", ImageView.class);
		scanImageTarget = view;
		// The debouncing listener filters taps that arrive in quick succession before calling
		// onPhotoClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPhotoClick();
			}
		});
		// The preview image also routes to onPhotoClick, so tapping either the placeholder or the
		// chosen photo calls showImagePicker again.
		view = Utils.findRequiredView(source, R.id.show_img, "field 'showImageView' and method 'onPhotoClick'");
		target.showImageView = Utils.castView(view, R.id.show_img, "field 'showImageView'", ImageView.class);
		showImageTarget = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPhotoClick();
			}
		});
		target.inputEdtView = Utils.findRequiredViewAsType(source, R.id.input_description, "field 'inputEdtView'", EditText.class);
		view = Utils.findRequiredView(source, R.id.abnormal_confirm_tv, "field 'abnormalConfirmView' and method 'onAbnormalConfirm'");
		target.abnormalConfirmView = view;
		confirmTarget = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAbnormalConfirm();
			}
		});
		target.lockAbnormalFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.lock_abnormal_flexbox, "field 'lockAbnormalFlexboxLayout'", FlexboxLayout.class);
		target.faultImageRequireView = Utils.findRequiredView(source, R.id.fault_iamge_require_view, "field 'faultImageRequireView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		ReportAbnormalActivity target = this.target;
		// Clearing target first makes a second unbind throw instead of touching fields that were
		// already nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bikeNoTxtView = null;
		target.scanImageView = null;
		target.showImageView = null;
		target.inputEdtView = null;
		target.abnormalConfirmView = null;
		target.lockAbnormalFlexboxLayout = null;
		target.faultImageRequireView = null;

		// Listeners are removed through the stored views rather than the activity fields, which
		// were nulled above.
		scanImageTarget.setOnClickListener(null);
		scanImageTarget = null;
		showImageTarget.setOnClickListener(null);
		showImageTarget = null;
		confirmTarget.setOnClickListener(null);
		confirmTarget = null;
	}
}
