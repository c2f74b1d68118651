/*
 * Shows service ride history rows. Each item is inflated into its own layout, bound with
 * ButterKnife, and filled by bindItem with its creation time, bike number, cost plus any coupon
 * discount, and ride time. setDataSource lets the list be replaced after the adapter is built.
 */
package com.cytavel.bike.business.ridehistory.adapter;

import android.text.TextUtils;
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

public class RideHistoryServiceAdapter extends BaseListAdapter<RideHistoryItem, RideHistoryServiceAdapter.ViewHolder> {
    public RideHistoryServiceAdapter(List<RideHistoryItem> dataSource) {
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
        String bikeNo;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // createTime must be a Date or epoch-millisecond Number, or format throws.
        holder.timeTxtView.setText(formatter.format(item.get("createTime")));
        // With no bike number the text is cleared, so a recycled row shows no earlier number.
        if (item.get("bikeNo") != null) {
            bikeNo = item.get("bikeNo").toString();
            holder.bikeNoTxtView.setText(bikeNo);
        } else {
            holder.bikeNoTxtView.setText("");
        }
        String price = holder.getString(R.string.ride_history_price, new Object[]{item.get("rideCost")});
        Object couponDiscount = item.get("couponDiscount");
        // The discount suffix is appended only when the value is present and its text is
        // non-empty, so a row otherwise shows just the base price.
        if (couponDiscount != null && !TextUtils.isEmpty(couponDiscount.toString())) {
            price = price + holder.getString(R.string.ride_history_price_discount, new Object[]{couponDiscount.toString()});
        }
        holder.priceTxtView.setText(price);
        // rideTime is shown through the format string as it is, without converting seconds as the
        // other adapter does.
        holder.rideTimeTxtView.setText(holder.getString(R.string.ride_history_time2, new Object[]{item.get("rideTime")}));
    }

    protected ViewHolder createItemHolder(int viewType, ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bike_item_ride_history_service, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        ButterKnife.bind(holder, itemView);
        return holder;
    }

    /**
     * Only the list reference is swapped; nothing here tells the list to redraw.
     */
    public void setDataSource(List<RideHistoryItem> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Ids match the binding class; ButterKnife.bind in createItemHolder fills these fields.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(2131624215)
        TextView bikeNoTxtView;
        @BindView(2131624217)
        TextView priceTxtView;
        @BindView(2131624218)
        TextView rideTimeTxtView;
        @BindView(2131624216)
        TextView timeTxtView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
