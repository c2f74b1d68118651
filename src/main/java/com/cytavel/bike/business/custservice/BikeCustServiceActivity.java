/*
 * Shows a bottom-anchored customer-service menu and forwards each choice to another screen. init
 * first sizes the window, then branches on the login token from AccountManager. With no token it
 * hides the menu container, hands the no-login tips to ServiceTipsUtils and finishes. With a token
 * it wires the violation, fault and service-center entries, plus the QR-code entry only when a
 * stored flag is set. Each action starts its target screen and then finishes this activity, and
 * the fault and violation actions prefer a "bikeNo" intent extra over the bike selected on the
 * map.
 */
package com.cytavel.bike.business.custservice;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.R;
import com.cytavel.bike.business.report.fault.FaultReportActivity;
import com.cytavel.bike.business.report.qrcodebreak.ReportQrCodeBreakActivity;
import com.cytavel.bike.business.report.violation.ReportViolationActivity;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bike.ubt.BikeUbtLogEvents;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.bundlelibrary.util.ServiceTipsUtils;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.orderlibrary.riding.RidingManager;

import java.util.ArrayList;
import java.util.Arrays;

public class BikeCustServiceActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.bike_activity_custservice;
    }

    @Override
    protected void init() {
        super.init();
        setupWindow();
        // An empty or null token both count as logged out, since TextUtils.isEmpty treats them the
        // same.
        if (TextUtils.isEmpty(AccountManager.getInstance().getLoginInfo().getToken())) {
            findViewById(R.id.bike_cs_llt).setVisibility(View.GONE);
            showNoLoginService();
        } else {
            findViewById(R.id.bike_cs_llt).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_jbwt_tv).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    reportViolation();
                }
            });
            findViewById(R.id.menu_gzsb_tv).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    reportFault();
                }
            });
            findViewById(R.id.menu_kfzx_tv).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    callCustomerService();
                }
            });
            // The QR-code entry stays hidden unless the preference is set, because a missing
            // "need_show_qr_code_fault" value reads as false.
            if (SPHandle.getInstance(this).getBoolean("need_show_qr_code_fault", false)) {
                findViewById(R.id.menu_ewmph_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.menu_ewmph_tv).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        reportQrCodeBreak();
                    }
                });
            } else {
                findViewById(R.id.menu_ewmph_tv).setVisibility(View.GONE);
            }
        }
    }

    private void reportQrCodeBreak() {
        ReportQrCodeBreakActivity.start(BikeCustServiceActivity.this);
        finish();
    }

    private void showNoLoginService() {
        // Titles and messages come from two string arrays, and three icons are appended in a fixed
        // order; all three lists are passed to ServiceTipsUtils together.
        ArrayList<String> menuList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.nologin_service_title)));
        ArrayList<String> msgList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.nologin_service_msg)));
        ArrayList<Integer> iconList = new ArrayList<>();
        iconList.add(R.drawable.pic_kaisuo);
        iconList.add(R.drawable.pic_guansuo);
        iconList.add(R.drawable.pic_kefu);
        ServiceTipsUtils.showServiceTips(this, menuList, msgList, iconList);
        // The activity closes right after requesting the tips instead of showing its own menu.
        finish();
    }

    /**
     * Turns the window into a full-width sheet at the bottom of the screen: zero decor padding
     * removes the inset, the width matches the parent and the height wraps the menu content.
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
        String bikeNo = getIntent().getStringExtra("bikeNo");
        if (!TextUtils.isEmpty(bikeNo)) {
            FaultReportActivity.start(this, bikeNo, false);
            finish();
        } else {
            FaultReportActivity.start(this, BikeMapCoverManager.getInstance().getSelectedBikeNo(), false);
            finish();
        }
    }

    /**
     * 打开客服中心页面
     */
    private void callCustomerService() {
        // The URL is chosen by the access token from RidingManager, not the AccountManager token
        // checked in init; a non-empty token adds a query to the same customer-service path.
        if (TextUtils.isEmpty(RidingManager.getInstance().getAccessToken(this))) {
            WebStarter.openWebPage(this, getString(R.string.cust_kfzx), EnvConfig.getH5Url("customer-service"));
        } else {
            WebStarter.openWebPage(this, getString(R.string.cust_kfzx), EnvConfig.getH5Url("customer-service?self=false "));
        }
        // The call-center event is logged for both URL choices before the activity closes.
        UbtUtils.onEvent(BikeCustServiceActivity.this, BikeUbtLogEvents.CALLCENTER_HOMEPAGE);
        finish();
    }

    /**
     * 举报违停
     */
    private void reportViolation() {
        // The third argument to ReportViolationActivity.start is 1 when the bike number came from
        // the intent and 0 when it comes from the map selection.
        String bikeNo = getIntent().getStringExtra("bikeNo");
        if (!TextUtils.isEmpty(bikeNo)) {
            ReportViolationActivity.start(this, bikeNo, 1);
            finish();
        } else {
            ReportViolationActivity.start(this, BikeMapCoverManager.getInstance().getSelectedBikeNo(), 0);
            finish();
        }
    }
}
