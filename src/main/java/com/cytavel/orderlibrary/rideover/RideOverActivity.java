/*
 * Fills the ride-over screen from the "rideCheck" JSON extra and closes itself at once when
 * parsing yields no ride. The bike number and ride time go into formatted strings; the cost shows
 * as a formatted number with the money unit, or stays blank when the ride has no cost.
 */
package com.cytavel.orderlibrary.rideover;

import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.common.utils.NumberUtils;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.util.json.JsonUtils;

/**
 * The end of a ride that is not paid yet: its bike, time and cost, from the "rideCheck" extra
 * (RideCheck JSON).
 */
public class RideOverActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.order_activity_ride_over;
    }

    @Override
    protected void init() {
        super.init();
        RideCheck rideCheck = JsonUtils.fromJson(getIntent().getStringExtra("rideCheck"), RideCheck.class);
        // Returning after finish keeps the view code below from reading a null ride.
        if (rideCheck == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.ride_over_bike_no)).setText(getString(R.string.ride_over_bike_no, rideCheck.getBikeNo()));
        ((TextView) findViewById(R.id.ride_over_time)).setText(getString(R.string.ride_over_time, rideCheck.getRideTime()));
        ((TextView) findViewById(R.id.ride_over_cost)).setText(rideCheck.getRideConst() == null ? ""
                : NumberUtils.format(rideCheck.getRideConst().doubleValue()) + getString(R.string.money_unit));
    }
}
