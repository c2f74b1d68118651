/*
 * Drives the fault report screen in Robolectric against a stub server, once for each way it is
 * started. setUp signs in, places the device and builds a plain caller activity. Each test then
 * calls a static start method on that caller, and open() builds the screen from the intent the
 * caller recorded and waits for the type grid to fill. The tests pick a type by grid position,
 * check when submit turns on, submit, and then read back the one report the stub server recorded,
 * including the uploaded photo bytes.
 */
package com.cytavel.bike.business.report;

import static com.cytavel.bike.business.Panels.await;
import static com.cytavel.bike.business.Panels.click;
import static com.cytavel.bike.business.report.ReportTestSupport.json;
import static com.cytavel.bike.business.report.ReportTestSupport.setUpDevice;
import static com.cytavel.bike.business.report.ReportTestSupport.takePhoto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.report.fault.FaultReportActivity;
import com.cytavel.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The fault report, started as customer service and the ride history start it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultReportActivityTest {
    /**
     * JUnit applies both rules around each test; the tests read their expected values from
     * server.world().
     */
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();
    /**
     * A bare activity that only receives the start calls; its shadow keeps the started intent,
     * which open() reads.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        setUpDevice(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Must run after a start call on caller, because it builds the screen from the next intent
     * that caller's shadow recorded.
     */
    private FaultReportActivity open() {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FaultReportActivity activity = Robolectric.buildActivity(FaultReportActivity.class, intent).setup().get();
        // The grid of fault types; its count counts the server's types plus one extra entry.
        GridView types = activity.findViewById(R.id.issue_select);
        // the server's fault types, and "others" when not riding
        await(() -> types.getAdapter() != null && types.getCount() == server.world().faultTypes.size() + 1);
        return activity;
    }

    @Test
    public void aFaultNeedingAPhotoIsReportedWithTheUploadedPhoto() throws Exception {
        // Started as customer service starts it: bike number and false, with no ride id.
        FaultReportActivity.start(caller, "1000020", false);
        FaultReportActivity activity = open();
        GridView types = activity.findViewById(R.id.issue_select);
        View submit = activity.findViewById(R.id.submit);
        // "QR code damaged" asks for a photo: submit waits for one
        types.performItemClick(null, 3, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fault_iamge_require_view).getVisibility());
        assertFalse(submit.isEnabled());

        // Tapping the photo area starts the chooser that takePhoto reads; null result data is a
        // camera that answers with no data, so the screen must use the file it asked for.
        click(activity.findViewById(R.id.violation_scan_img));
        byte[] photo = takePhoto(activity, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.violation_show_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fault_iamge_require_view).getVisibility());
        assertTrue(submit.isEnabled());

        click(submit);
        // The upload and the report run off the main thread, so the test polls the stub server
        // until exactly one report arrives.
        await(() -> server.world().reports.size() == 1);
        Map<String, Object> report = server.world().reports.get(0);
        assertEquals("user.fault.report", report.get("action"));
        assertEquals("1000020", report.get("bikeNo"));
        // faultType is sent as JSON text; json() parses it into a map so it can be compared field
        // by field.
        assertEquals(Map.of("type", 3, "subType", 4, "des", "QR code damaged"), json(report, "faultType"));
        assertEquals(false, report.get("needRefund"));
        // The device was placed at the city centre in setUp, so the reported latitude must be
        // within 0.01 of it.
        assertEquals(server.world().city.lat, (Double) report.get("lat"), 0.01);
        String url = (String) report.get("photo");
        // The photo URL starts with the server base URL, and the rest is the upload key; for
        // server.url() + "/a.jpg" the lookup key is "/a.jpg".
        assertArrayEquals(photo, server.world().uploads.get(url.substring(server.url().length())));
        // The screen closes itself after success, and only then is the success toast checked.
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.msg_report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void othersAfterARideIsReportedWithItsTextAndTheRefundAsked() throws Exception {
        // as the ride history starts it for a ride that may be refunded
        FaultReportActivity.startWithRefund(caller, "order-a3", "1000015", false, 3, true);
        // open() waits for the server's types plus "others", so position 4 below is assumed to be
        // the extra entry.
        FaultReportActivity activity = open();
        GridView types = activity.findViewById(R.id.issue_select);
        View submit = activity.findViewById(R.id.submit);
        EditText description = activity.findViewById(R.id.input_description);
        types.performItemClick(null, 4, 4);
        // "others" needs a description or a photo
        assertEquals(View.VISIBLE, description.getVisibility());
        assertFalse(submit.isEnabled());
        // Text alone is enough to turn submit on, without a photo.
        description.setText("The bell is missing");
        assertTrue(submit.isEnabled());

        click(submit);
        await(() -> server.world().reports.size() == 1);
        Map<String, Object> report = server.world().reports.get(0);
        assertEquals("order-a3", report.get("rideId"));
        assertEquals("The bell is missing", report.get("faultDesc"));
        assertEquals(Map.of("type", 5, "des", "Others"), json(report, "faultType"));
        assertEquals(true, report.get("needRefund"));
        // With no photo taken, the report has no photo field and nothing is uploaded.
        assertNull(report.get("photo"));
        assertTrue(server.world().uploads.isEmpty());
    }
}
