package com.cytavel.bundlelibrary.business.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, with a view holder kept in each row view's tag: a new row
 * gets its holder from onCreateHolder, and every row is filled by onViewHolderUpdate.
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.BaseViewHolder> extends BaseAdapter {

    /**
     * May be null, which counts as no rows.
     */
    protected List<T> dataSource;

    public BaseListAdapter(List<T> dataSource) {
        this.dataSource = dataSource;
    }

    protected abstract VH onCreateHolder(int viewType, ViewGroup parent);

    protected abstract void onViewHolderUpdate(VH holder, int position);

    /**
     * Replaces the items; the caller notifies the list.
     */
    public void updateSource(List<T> dataSource) {
        // Keeps the given list itself, not a copy, so the caller's later changes to it show here.
        this.dataSource = dataSource;
    }

    /**
     * Appends the items after the current ones; the caller notifies the list.
     */
    public void addSource(List<T> more) {
        // A null list becomes a new ArrayList first; a null argument adds nothing. Otherwise
        // addAll writes into the list given earlier, which must be modifiable.
        if (dataSource == null) {
            dataSource = new ArrayList<>();
        }
        if (more != null) {
            dataSource.addAll(more);
        }
    }

    @Override
    public int getCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    public T getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id does not follow its item across updates.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // Only a new row calls onCreateHolder; a recycled row brings its holder back in its tag.
        if (convertView == null) {
            holder = onCreateHolder(getItemViewType(position), parent);
            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        // Every row, new or recycled, is refilled here.
        onViewHolderUpdate(holder, position);
        return convertView;
    }

    /**
     * Holds one row view and the views found in it.
     */
    public static class BaseViewHolder {

        protected View view;

        public BaseViewHolder(View itemView) {
            this.view = itemView;
        }

        public String getString(int resId, Object... args) {
            return view.getContext().getString(resId, args);
        }
    }
}
