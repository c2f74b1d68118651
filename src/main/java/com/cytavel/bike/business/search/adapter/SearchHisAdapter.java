/*
 * Shows places as a list of two-line rows, name over address, on top of a base list adapter that
 * holds the items. The base class asks for holders through onCreateHolder and fills them through
 * onViewHolderUpdate. These pass straight to createViewHolder and bindItem, which are protected,
 * so a subclass can replace either one.
 */
package com.cytavel.bike.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavel.bike.R;
import com.cytavel.bike.business.search.model.entity.SearchHisInfo;
import com.cytavel.bundlelibrary.business.adapter.BaseListAdapter;

import java.util.List;

public class SearchHisAdapter extends BaseListAdapter<SearchHisInfo, SearchHisAdapter.ViewHolder> {

    public SearchHisAdapter(Context context, List<SearchHisInfo> list) {
        super(list);
    }

    @Override
    protected ViewHolder onCreateHolder(int viewType, ViewGroup parent) {
        return createViewHolder(viewType, parent);
    }

    @Override
    protected void onViewHolderUpdate(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    protected ViewHolder createViewHolder(int viewType, ViewGroup parent) {
        // The row is inflated without attaching it to parent, since the list attaches the row
        // itself; ButterKnife.bind then fills the holder's two text view fields.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bike_item_two_tv_vertical, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    protected void bindItem(ViewHolder holder, int position) {
        // The item comes from the list given to the constructor and held by the base adapter.
        SearchHisInfo info = getItem(position);

        String name = info.getName();
        String addr = info.getAddress();

        // Empty values empty the text view, so a recycled row keeps no text of an earlier item.
        if (!TextUtils.isEmpty(name)) {
            holder.titleTxtView.setText(name);
        } else {
            holder.titleTxtView.setText("");
        }

        if (!TextUtils.isEmpty(addr)) {
            holder.msgTxtView.setText(addr);
        } else {
            holder.msgTxtView.setText("");
        }
    }

    /**
     * These fields are filled by the generated binding when ButterKnife.bind runs.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.title_tv) TextView titleTxtView;
        @BindView(R.id.message_tv) TextView msgTxtView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
