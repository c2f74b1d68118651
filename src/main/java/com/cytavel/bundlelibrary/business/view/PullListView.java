package com.cytavel.bundlelibrary.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavel.bike.R;

/**
 * A list that asks for its next page when it is scrolled to its last row, showing "loading" and,
 * once the pages are done, "no more data" in its footer. It tells the listener whether it stands
 * at its top, where a pull down may refresh it. It adds no header, so a clicked position is the
 * adapter's own position.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView footerTextView;

    private OnPullToRefreshListener listener;

    /**
     * True from asking for a page until onPullFinish or onPullNoMoreData. No second page is asked
     * for in between.
     */
    private boolean pulling;

    /**
     * Once set, nothing here clears it, so the list asks for no more pages after that.
     */
    private boolean noMoreData;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.framework_pull_footer, this, false);
        footerTextView = (TextView) footer.findViewById(R.id.framework_pull_footer_tv);
        footerTextView.setVisibility(View.GONE);
        // The footer is not selectable and is counted in totalItemCount, which onScroll subtracts.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The page asked for has arrived; the next scroll to the end asks for another.
     */
    public void onPullFinish() {
        pulling = false;
        // After the last page, the "no more data" footer stays shown.
        if (!noMoreData) {
            footerTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The last page has arrived: the list asks for no more.
     */
    public void onPullNoMoreData() {
        pulling = false;
        noMoreData = true;
        footerTextView.setText(R.string.framework_pull_no_more);
        footerTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without a listener or an adapter, nothing is reported.
        if (listener == null || getAdapter() == null) {
            return;
        }
        // At the top only when the first row shows with its top not scrolled under the padding. A
        // list with no children counts as at the top.
        listener.onRefreshEnabled(firstVisibleItem == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop()));
        // Rows without the footer, so an empty adapter never asks for a page. With 20 rows plus
        // the footer, showing items 15 to 20 gives 15 + 6 = 21, which is at least 21, so a page is
        // asked for.
        int rows = totalItemCount - getFooterViewsCount();
        if (rows > 0 && !pulling && !noMoreData && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before onPull, so a scroll during the call does not ask again.
            pulling = true;
            footerTextView.setText(R.string.framework_pull_loading);
            footerTextView.setVisibility(View.VISIBLE);
            listener.onPull();
        }
    }

    public interface OnPullToRefreshListener {
        void onRefreshEnabled(boolean enabled);

        void onPull();
    }
}
