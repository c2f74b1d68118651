/*
 * Drives the illegal-parking report through a cancelled chooser, a type choice, a gallery pick, a
 * rejected over-long description and a successful submit. The screen is built from the intent a
 * plain caller recorded from the static start call. The gallery answer is faked with a content uri
 * from the test media store. The recorded report is then checked for its type, text, photo and the
 * two numbers the screen adds.
 */
package com.cytavel.bike.business.report;

import static com.cytavel.bike.business.Panels.await;
import static com.cytavel.bike.business.Panels.click;
import static com.cytavel.bike.business.report.ReportTestSupport.json;
import static com.cytavel.bike.business.report.ReportTestSupport.pickFromGallery;
import static com.cytavel.bike.business.report.ReportTestSupport.setUpDevice;
import static com.cytavel.bike.business.report.ReportTestSupport.startedChooser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.report.violation.ReportViolationActivity;
import com.cytavel.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The illegal-parking report, started as customer service starts it for the bike it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportViolationActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void aViolationIsReportedWithItsTypeTextAndPhoto() throws Exception {
        setUpDevice(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The 1 passed here comes back as the report's schedule field below.
        ReportViolationActivity.start(caller, "1000005", 1);
        ReportViolationActivity activity = Robolectric.buildActivity(ReportViolationActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        GridView types = activity.findViewById(R.id.issue_select);
        View submit = activity.findViewById(R.id.submit);
        EditText description = activity.findViewById(R.id.input_description);
        // Unlike the fault screen, this grid has exactly the server's types, with no extra entry.
        await(() -> types.getCount() == server.world().illegalParkTypes.size());

        // a chooser closed without a photo, then a type: submit stays off
        click(activity.findViewById(R.id.violation_scan_img));
        // A cancelled chooser with null data must not count as a photo, so submit stays off even
        // after a type is chosen.
        shadowOf(activity).receiveResult(startedChooser(activity), Activity.RESULT_CANCELED, null);
        types.performItemClick(null, 1, 1);
        assertFalse(submit.isEnabled());
        click(activity.findViewById(R.id.violation_scan_img));
        // The gallery answers with a content uri, which the screen resolves through the test media
        // store to the file's path.
        byte[] photo = pickFromGallery(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.violation_show_img).getVisibility());
        assertTrue(submit.isEnabled());

        // more than 500 characters are refused
        description.setText(new String(new char[501]).replace('\0', 'x'));
        // The length check runs before any upload: a 501-character text gives the toast, and the
        // server sees no upload.
        click(submit);
        assertEquals(activity.getString(R.string.msg_over_max_input_description), ShadowToast.getTextOfLatestToast());
        assertTrue(server.world().uploads.isEmpty());

        // A short text replaces the long one, and the same photo and type are reused for the real
        // submit.
        description.setText("Blocks the bus stop");
        click(submit);
        await(() -> server.world().reports.size() == 1);
        Map<String, Object> report = server.world().reports.get(0);
        assertEquals("user.fault.report", report.get("action"));
        assertEquals("1000005", report.get("bikeNo"));
        assertEquals(Map.of("type", 2, "subType", 2, "des", "Parked in a private area"), json(report, "faultType"));
        assertEquals("Blocks the bus stop", report.get("faultDesc"));
        // Both numbers are set by the screen and not typed by the user; this test expects 2 and
        // the schedule value given at start.
        assertEquals(2, report.get("bikePickType"));
        assertEquals(1, report.get("schedule"));
        String url = (String) report.get("photo");
        // The uploaded bytes must equal the file picked in the gallery.
        assertArrayEquals(photo, server.world().uploads.get(url.substring(server.url().length())));
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.msg_report_success), ShadowToast.getTextOfLatestToast());
    }
}
