/*
 * Puts the three view fields of an IssueImageTypeListAdapter.ViewHolder in place by looking up ids
 * under a source view, and nulls them again in unbind. The constructor fills the fields, and
 * unbind can succeed only once per binding.
 */
package com.cytavel.bike.business.report.fault.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class IssueImageTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IssueImageTypeListAdapter.ViewHolder target;

    @UiThread
    public IssueImageTypeListAdapter$ViewHolder_ViewBinding(IssueImageTypeListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the id is missing from source.
        target.title = Utils.findRequiredViewAsType(source, R.id.issue_desc, "field 'title'", TextView.class);
        target.issueImg = Utils.findRequiredViewAsType(source, R.id.issue_img, "field 'issueImg'", ImageView.class);
        target.chooseCover = Utils.findRequiredView(source, R.id.view_choose_cover, "field 'chooseCover'");
    }

    @CallSuper
    public void unbind() {
        IssueImageTypeListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call fails at the null check
        // above.
        this.target = null;

        target.title = null;
        target.issueImg = null;
        target.chooseCover = null;
    }
}
