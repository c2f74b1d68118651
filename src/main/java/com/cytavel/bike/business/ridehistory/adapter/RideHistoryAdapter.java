/*
 * Shows ride history entries in a list, one inflated and view-bound row per item. For each row,
 * bindItem reads map-like fields of the item: a seconds count formatted as minutes and seconds, a
 * creation time formatted as a date, and a cost.
 */
package com.cytavel.bike.business.ridehistory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavel.bike.R;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bundlelibrary.business.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RideHistoryAdapter extends BaseListAdapter<RideHistoryItem, RideHistoryAdapter.ViewHolder> {
    public RideHistoryAdapter(List<RideHistoryItem> dataSource) {
        super(dataSource);
    }

    protected ViewHolder onCreateHolder(int viewType, ViewGroup parent) {
        return createItemHolder(viewType, parent);
    }

    protected void onViewHolderUpdate(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    protected void bindItem(ViewHolder holder, int position) {
        RideHistoryItem item = getItem(position);
        String date;
        // The duration text goes into dateTxtView, while the formatted creation time goes into
        // timeTxtView below.
        Object rideTimeObj = item.get("rideTimeInSeconds");
        if (rideTimeObj != null) {
            try {
                int time = Integer.parseInt(String.valueOf(rideTimeObj));
                // For example, 125 seconds gives minutes 2 and seconds 5 through
                // ride_history_time5, while 45 seconds gives minutes 0 and uses ride_history_time4
                // with 45.
                int minutes = time / 60;
                time %= 60;
                if (minutes <= 0) {
                    date = holder.getString(R.string.ride_history_time4, new Object[]{Integer.valueOf(time)});
                } else {
                    date = holder.getString(R.string.ride_history_time5, new Object[]{Integer.valueOf(minutes), Integer.valueOf(time)});
                }
                holder.dateTxtView.setText(date);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.dateTxtView.setText(holder.getString(R.string.ride_history_time3, new Object[]{item.get("rideTime")}));
            }
        } else {
            // Without readable seconds the preformatted "rideTime" value is shown as is.
            holder.dateTxtView.setText(holder.getString(R.string.ride_history_time3, new Object[]{item.get("rideTime")}));
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // SimpleDateFormat.format(Object) accepts a Date or a Number of epoch milliseconds and
        // throws IllegalArgumentException for other types.
        holder.timeTxtView.setText(formatter.format(item.get("createTime")));
        holder.priceTxtView.setText(holder.getString(R.string.ride_history_price3, new Object[]{item.get("rideCost")}));
    }

    protected ViewHolder createItemHolder(int viewType, ViewGroup parent) {
        // The row is inflated without attaching it to the parent, which the list does itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bike_item_ride_history_new, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        ButterKnife.bind(holder, itemView);
        return holder;
    }

    /**
     * The annotation values are the resource ids of the four row views, which ButterKnife.bind
     * fills in.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(2131624215)
        TextView bikeNoTxtView;
        @BindView(2131624214)
        TextView dateTxtView;
        @BindView(2131624217)
        TextView priceTxtView;
        @BindView(2131624216)
        TextView timeTxtView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
