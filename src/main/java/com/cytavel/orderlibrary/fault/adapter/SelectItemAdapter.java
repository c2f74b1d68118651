/*
 * Binds each SelectItemData to a single TextView row. On every bind the item's text and selected
 * flag are copied onto the view, so the row shows the item as it was when last bound.
 */
package com.cytavel.orderlibrary.fault.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.adapter.BaseListAdapter;
import com.cytavel.bundlelibrary.business.view.swh.model.entity.SelectItemData;

import java.util.List;

/**
 * A grid of text choices; a selected choice shows in its selected state.
 */
public class SelectItemAdapter extends BaseListAdapter<SelectItemData, SelectItemAdapter.ViewHolder> {

    public SelectItemAdapter(List<SelectItemData> data) {
        super(data);
    }

    @Override
    protected ViewHolder onCreateHolder(int viewType, ViewGroup parent) {
        // Inflated with the parent for layout parameters but not attached; the adapter adds the
        // row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_select_text, parent, false));
    }

    @Override
    protected void onViewHolderUpdate(ViewHolder holder, int position) {
        SelectItemData data = getItem(position);
        holder.text.setText(data.getText());
        // Sets the view's selected state, which state-list resources in the row can draw
        // differently.
        holder.text.setSelected(data.isSelected());
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does no view search.
            text = (TextView) itemView.findViewById(R.id.select_item_text);
        }
    }
}
