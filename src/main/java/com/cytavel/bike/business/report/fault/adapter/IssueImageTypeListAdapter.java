/*
 * Shows SelectItemData entries as issue tiles, each with an icon, a caption and a selection
 * overlay. onCreateHolder inflates a row layout into a ViewHolder, whose constructor binds its
 * views. onViewHolderUpdate takes the item at the given position and hands it to ViewHolder.bind.
 * bind picks a bundled or remote icon, sets the text and shows the overlay only for selected
 * items.
 */
package com.cytavel.bike.business.report.fault.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.adapter.BaseListAdapter;
import com.cytavel.bundlelibrary.business.view.swh.model.entity.SelectItemData;

import java.util.List;

public class IssueImageTypeListAdapter extends BaseListAdapter<SelectItemData, IssueImageTypeListAdapter.ViewHolder> {

    public IssueImageTypeListAdapter(List<SelectItemData> data) {
        super(data);
    }

    @Override
    protected ViewHolder onCreateHolder(int viewType, ViewGroup parent) {
        // Passing false with the parent lets the inflater apply the parent's layout params without
        // attaching the row to it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bike_item_issue_iamge_type, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void onViewHolderUpdate(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @BindView(R.id.issue_img)
        ImageView issueImg;
        @BindView(R.id.issue_desc)
        TextView title;
        @BindView(R.id.view_choose_cover)
        View chooseCover;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields, so bind must not run before this.
            ButterKnife.bind(this, itemView);
        }

        private void bind(SelectItemData data) {
            // type 5 uses the bundled "other" icon instead of a remote one
            if (data.getType() == 5) {
                issueImg.setImageResource(R.drawable.icon_issue_other);
            } else {
                // A failed load of the icon path shows the load-failed drawable instead, and
                // fitCenter scales the image to fit inside issueImg.
                Glide.with(view.getContext()).load(data.getTypeIconPath()).error(R.drawable.icon_issue_load_faield).fitCenter().into(issueImg);
            }
            title.setText(data.getText());

            // Both branches set visibility because a holder can be filled again for another item;
            // without GONE, a reused row would keep the overlay of an earlier selected item.
            if (data.isSelected()) {
                chooseCover.setVisibility(View.VISIBLE);
            } else {
                chooseCover.setVisibility(View.GONE);
            }
        }
    }
}
