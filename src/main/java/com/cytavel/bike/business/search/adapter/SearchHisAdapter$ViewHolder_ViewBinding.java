/*
 * Binds the title and message text views of a search-history row holder from an inflated row and
 * releases them again. The constructor looks both views up by id and fails if either is missing or
 * of another type. unbind clears the fields and the stored target, so a second unbind throws.
 */
package com.cytavel.bike.business.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class SearchHisAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchHisAdapter.ViewHolder target;

    @UiThread
    public SearchHisAdapter$ViewHolder_ViewBinding(SearchHisAdapter.ViewHolder target, View source) {
        this.target = target;

        target.titleTxtView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTxtView'", TextView.class);
        target.msgTxtView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'msgTxtView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHisAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxtView = null;
        target.msgTxtView = null;
    }
}
