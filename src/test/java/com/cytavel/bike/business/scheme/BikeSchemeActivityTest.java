package com.cytavel.bike.business.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.report.fault.FaultReportActivity;
import com.cytavel.bike.business.report.qrcodebreak.ReportQrCodeBreakActivity;
import com.cytavel.bike.business.report.violation.ReportViolationActivity;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.orderlibrary.riding.RidingManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BikeSchemeActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();

    /** Opens the URL as the system would (by the manifest's filter) and gives the page it started. */
    private static Intent open(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Resolving through the package manager proves the manifest's intent filter matches the
        // URL, not only that the class can be started directly.
        assertEquals(BikeSchemeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        // setup runs create through resume, and by then the activity must be finishing.
        assertTrue(Robolectric.buildActivity(BikeSchemeActivity.class, view).setup().get().isFinishing());
        // The started page is taken from the application's queue of started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aFaultUrlOpensTheFaultReportWithItsQuery() {
        // The orderGuid query parameter arrives as the extra rideId, while bikeCode keeps its own
        // name.
        Intent report = open("cytavel://bike/report_fault?orderGuid=order-a1&bikeCode=1000012&pageType=x&needRefund=true");
        assertEquals(FaultReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("order-a1", report.getStringExtra("rideId"));
        assertEquals("1000012", report.getStringExtra("bikeCode"));
        assertEquals(1, report.getIntExtra("pageType", 0));
        assertTrue(report.getBooleanExtra("needRefund", false));
    }

    @Test
    public void customerServiceOpensItsPageForTheRideState() {
        assertEquals(EnvConfig.getH5Url("customer-service"), open("cytavel://bike/customer_service").getDataString());
        // Starting a ride in the riding manager changes the URL that the same link opens.
        RidingManager.getInstance().startRiding(RuntimeEnvironment.getApplication(), "order-x", 0);
        assertEquals(EnvConfig.getH5Url("customer-service?self=false "), open("cytavel://bike/customer_service").getDataString());
    }

    @Test
    public void otherPathsOpenTheirScreens() {
        assertEquals(ReportViolationActivity.class.getName(), open("cytavel://bike/report_violation").getComponent().getClassName());
        assertEquals(ReportQrCodeBreakActivity.class.getName(), open("cytavel://bike/qrcode_destroy").getComponent().getClassName());
    }
}
