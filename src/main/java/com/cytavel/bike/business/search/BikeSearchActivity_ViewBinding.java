/*
 * Connects BikeSearchActivity's view fields and click handlers to a layout, and disconnects them
 * again in unbind. The constructor looks up each id in the source view, assigns the typed views to
 * the activity's fields, and routes list item clicks and button clicks to the activity's methods.
 * It keeps its own references to the four views that have listeners, so unbind can detach them
 * after clearing the activity's fields.
 */
package com.cytavel.bike.business.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class BikeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private BikeSearchActivity target;

  private View historyView;
  private View searchResultView;
  private View cancelView;
  private View clearHistoryView;

  @UiThread
  public BikeSearchActivity_ViewBinding(final BikeSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.searchEdtView = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdtView'", EditText.class);
    target.hisLltView = Utils.findRequiredViewAsType(source, R.id.search_his_ll, "field 'hisLltView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_his_lv, "field 'historyLv' and method 'onHistoryItemClick'");
    target.historyLv = Utils.castView(view, R.id.search_his_lv, "field 'historyLv'", ListView.class);
    historyView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onHistoryItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_result_lv, "field 'searchResultLv' and method 'onSearchItemClick'");
    target.searchResultLv = Utils.castView(view, R.id.search_result_lv, "field 'searchResultLv'", ListView.class);
    searchResultView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSearchItemClick(p0, p1, p2, p3);
      }
    });
    target.hisScrollView = Utils.findRequiredViewAsType(source, R.id.search_his_sv, "field 'hisScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_tv, "method 'onCancel'");
    cancelView = view;
    // Cancel and clear-history use a debouncing listener, so a rapid second tap is ignored. The
    // list item clicks are not debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_his_clear_tv, "method 'onClearHistory'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws because target was nulled by the first. The activity's fields
    // are cleared before the listeners are detached.
    BikeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdtView = null;
    target.hisLltView = null;
    target.historyLv = null;
    target.searchResultLv = null;
    target.hisScrollView = null;

    ((AdapterView<?>) historyView).setOnItemClickListener(null);
    historyView = null;
    ((AdapterView<?>) searchResultView).setOnItemClickListener(null);
    searchResultView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
