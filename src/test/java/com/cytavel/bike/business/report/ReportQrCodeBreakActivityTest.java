/*
 * Drives the damaged-QR-code report from start to the server's record. The screen first fills an
 * address from a reverse geocode of the device's position. It keeps submit off until a camera
 * photo arrives. The test then submits and checks the violation report: city code, area code,
 * fault type, position and the uploaded photo. It ends by checking that the screen closes with the
 * success toast.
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
import android.view.View;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.report.qrcodebreak.ReportQrCodeBreakActivity;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The damaged-QR-code report, started as customer service starts it, with AMap's web service (in
 * the server replacement, as the JVM's HTTP proxy) giving the address.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportQrCodeBreakActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void aDamagedCodeIsReportedWhereTheUserStands() throws Exception {
        setUpDevice(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Started with no bike number: the report identifies the place rather than a bike.
        ReportQrCodeBreakActivity.start(caller);
        ReportQrCodeBreakActivity activity = Robolectric.buildActivity(ReportQrCodeBreakActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView address = activity.findViewById(R.id.address_tv);
        View submit = activity.findViewById(R.id.submit);
        // the address of where the device is, from the reverse geocode; no photo yet
        await(() -> address.getText().toString().startsWith(server.world().city.name));
        // The address alone does not enable submit; a photo is required.
        assertFalse(submit.isEnabled());

        click(activity.findViewById(R.id.scan_img));
        // The camera answers with no data, so the screen reads the photo from the file it asked
        // the camera to write.
        byte[] photo = takePhoto(activity, null);
        assertTrue(submit.isEnabled());
        click(submit);
        await(() -> server.world().reports.size() == 1);
        Map<String, Object> report = server.world().reports.get(0);
        assertEquals("user.fault.violation", report.get("action"));
        assertEquals(server.world().city.cityCode, report.get("cityCode"));
        // The area code is compared with what the location singleton holds, not with a fixed
        // value.
        assertEquals(MapLocationManager.getInstance().getAdCode(), report.get("adCode"));
        assertEquals(Map.of("type", 7, "des", "QR code damaged"), json(report, "faultType"));
        // This screen has no description, so faultDesc is absent from the report.
        assertNull(report.get("faultDesc"));
        assertEquals(server.world().city.lat, (Double) report.get("lat"), 0.01);
        String url = (String) report.get("photo");
        // The photo URL minus the server base URL is the key of the stored upload.
        assertArrayEquals(photo, server.world().uploads.get(url.substring(server.url().length())));
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.msg_fault_report_success), ShadowToast.getTextOfLatestToast());
    }
}
