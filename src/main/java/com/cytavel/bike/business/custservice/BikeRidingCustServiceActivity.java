/*
 * Shows a bottom-anchored help menu for an ongoing ride with two entries, an abnormal-ride report
 * and a fault report. init reads the ride duration and unlock threshold from a JSON "rideCheck"
 * extra, uses them to choose the first entry's label, and wires both entries. Each handler logs a
 * click event, starts a report screen from the "bikeNo" and "orderGuid" extras, and finishes this
 * activity.
 */
package com.cytavel.bike.business.custservice;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.report.abnormal.ReportAbnormalActivity;
import com.cytavel.bike.business.report.fault.FaultReportActivity;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bike.ubt.BikeClickBtnLogEvents;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;

public class BikeRidingCustServiceActivity extends BaseActivity {


    @Override
    protected int getContentView() {
        return R.layout.bike_activity_riding_custservice;
    }

    /**
     * Both values stay 0 when the rideCheck extra is missing or yields null, which makes the
     * comparison in init false.
     */
    private int rideTime;//用户时长
    private int criticalTime;//解锁门槛

    @Override
    protected void init() {
        super.init();
        setupWindow();
        TextView offLineTv = findViewById(R.id.menu_wjsjf_tv);
        RideCheck rideCheck = JsonUtils.fromJson(getIntent().getStringExtra("rideCheck"), RideCheck.class);
        if (null != rideCheck) {
            rideTime = rideCheck.getRideTime();
            criticalTime = rideCheck.getCriticalTime();
        }
        // Only a strictly greater ride time selects the lock-off exception label. For example,
        // rideTime 120 with criticalTime 60 gives bike_lock_off_exception1, while 60 and 60, or no
        // ride data, give bike_lock_can_not_open1.
        if (rideTime > criticalTime) {
            offLineTv.setText(getString(R.string.bike_lock_off_exception1));
        } else {
            offLineTv.setText(getString(R.string.bike_lock_can_not_open1));
        }
        offLineTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                reportAbnormal();
            }
        });
        findViewById(R.id.menu_gzsb_tv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                reportFault();
            }
        });
    }

    private void reportAbnormal() {
        UbtUtils.onEvent(BikeRidingCustServiceActivity.this, BikeClickBtnLogEvents.REPORT_ABNORMAL_RIDING_HOMEPAGE);
        // Both extras are passed exactly as read, without an emptiness check.
        ReportAbnormalActivity.start(BikeRidingCustServiceActivity.this, getIntent().getStringExtra("bikeNo"), getIntent().getStringExtra("orderGuid"));
        finish();
    }

    /**
     * Same bottom-sheet window setup as the idle menu: no decor padding, full width, and a height
     * that wraps the content.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 问题报障
     */
    private void reportFault() {
        UbtUtils.onEvent(BikeRidingCustServiceActivity.this, BikeClickBtnLogEvents.REPORT_FAULT_RIDING_HOMEPAGE);
        String bikeNo = getIntent().getStringExtra("bikeNo");
        String orderNo = getIntent().getStringExtra("orderGuid");
        // Uses the richest start available. Order and bike number together go to startWithOrder
        // with the literal 2, a bike number alone goes to start, and with neither the bike
        // selected on the map is reported.
        if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(bikeNo)) {
            FaultReportActivity.startWithOrder(this, orderNo, bikeNo, false, 2);
            finish();
        } else if (!TextUtils.isEmpty(bikeNo)) {
            FaultReportActivity.start(this, bikeNo, false);
            finish();
        } else {
            FaultReportActivity.start(this, BikeMapCoverManager.getInstance().getSelectedBikeNo(), false);
            finish();
        }
    }
}
