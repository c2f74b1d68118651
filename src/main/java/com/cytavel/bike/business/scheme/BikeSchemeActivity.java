/*
 * Maps scheme paths to intents and returns null when a path is handled in place or not recognised.
 * For fault reports, query parameters from the launching URI are copied into intent extras.
 */
package com.cytavel.bike.business.scheme;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cytavel.bike.business.report.fault.FaultReportActivity;
import com.cytavel.bike.business.report.qrcodebreak.ReportQrCodeBreakActivity;
import com.cytavel.bike.business.report.violation.ReportViolationActivity;
import com.cytavel.bundlelibrary.scheme.SchemeActivity;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.orderlibrary.riding.RidingManager;

public class BikeSchemeActivity extends SchemeActivity {
    /**
     * Reads the query parameters of this activity's launch URI. An empty or absent orderGuid,
     * bikeCode or pageType is left out, while needRefund is always put and is false when absent.
     */
    private Intent buildFaultReportIntent() {
        Intent mIntent = new Intent(this, FaultReportActivity.class);
        Uri src = getIntent().getData();
        String orderGuid = src.getQueryParameter("orderGuid");
        String bikeCode = src.getQueryParameter("bikeCode");
        String pageType = src.getQueryParameter("pageType");
        boolean needRefund = src.getBooleanQueryParameter("needRefund", false);
        if (!TextUtils.isEmpty(orderGuid)) {
            // The order id travels under the extra name rideId.
            mIntent.putExtra("rideId", orderGuid);
        }
        if (!TextUtils.isEmpty(bikeCode)) {
            mIntent.putExtra("bikeCode", bikeCode);
        }
        if (!TextUtils.isEmpty(pageType)) {
            // An unparsable pageType falls back to 1: "3" gives 3, while "abc" gives 1.
            int mPageType = 1;

            try {
                mPageType = Integer.parseInt(pageType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mIntent.putExtra("pageType", mPageType);
        }
        mIntent.putExtra("needRefund", needRefund);
        return mIntent;
    }
    public Intent resolveSchemeIntent(final String path, final String data) {
        Intent intent = null;
        switch (path) {
            case "/report_violation":
                intent = new Intent(this, ReportViolationActivity.class);
                break;
            case "/report_fault":
                intent = buildFaultReportIntent();
                break;
            case "/customer_service":
                // Customer service opens a web page directly and leaves intent null. With an
                // access token, the page URL gets the self=false query.
                String accessToken = RidingManager.getInstance().getAccessToken(this);
                if (TextUtils.isEmpty(accessToken)) {
                    WebStarter.openWebPage(this, EnvConfig.getH5Url("customer-service"));
                } else {
                    WebStarter.openWebPage(this, EnvConfig.getH5Url("customer-service?self=false "));
                }
                break;
            case "/qrcode_destroy":
                intent = new Intent(this, ReportQrCodeBreakActivity.class);
            default:
                break;
        }
        return intent;
    }
}
