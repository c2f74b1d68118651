/*
 * Drives the lock-problem appeal screen through choosing a lock fault chip, taking a photo,
 * cropping it and confirming in a dialog. The screen is built from the intent that a plain caller
 * activity recorded from the static start call. The camera answer is faked through
 * ReportTestSupport.takePhoto. The crop screen is then faked by writing a JPEG where the crop
 * intent asked for one and returning RESULT_OK. The test checks the one appeal the stub server
 * recorded, and that its upload is the cropped image, not the original photo.
 */
package com.cytavel.bike.business.report;

import static com.cytavel.bike.business.Panels.await;
import static com.cytavel.bike.business.Panels.click;
import static com.cytavel.bike.business.report.ReportTestSupport.setUpDevice;
import static com.cytavel.bike.business.report.ReportTestSupport.takePhoto;
import static com.cytavel.bike.business.report.ReportTestSupport.writePhoto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.report.abnormal.ReportAbnormalActivity;
import com.cytavel.server.StubServer;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * The lock-problem appeal, started as the riding customer service starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAbnormalActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void anAppealIsSentWithTheCroppedPhoto() throws Exception {
        setUpDevice(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Bike number first, then ride id; both come back in the appeal.
        ReportAbnormalActivity.start(caller, "1000020", "order-a3");
        ReportAbnormalActivity activity = Robolectric.buildActivity(ReportAbnormalActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewGroup faults = activity.findViewById(R.id.lock_abnormal_flexbox);
        View confirm = activity.findViewById(R.id.abnormal_confirm_tv);
        // One chip per lock fault type from the server; the test waits until all of them are laid
        // out.
        await(() -> faults.getChildCount() == server.world().lockFaultTypes.size());

        // "Locked but the ride goes on" needs a photo
        faults.getChildAt(1).findViewById(R.id.lock_abnormal_report_txt).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fault_iamge_require_view).getVisibility());
        assertFalse(confirm.isEnabled());

        // the camera answers with an intent without data: the photo it wrote is cropped
        click(activity.findViewById(R.id.scan_img));
        // A non-null but empty result intent: the screen must fall back to the file it gave the
        // camera and pass it to cropping.
        byte[] photo = takePhoto(activity, new Intent());
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the camera file itself: its data path holds exactly the bytes
        // the camera wrote.
        assertArrayEquals(photo, Files.readAllBytes(new File(crop.getData().getPath()).toPath()));
        // the crop screen saves its crop where it was asked to
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a new JPEG at the crop output path, so the upload can be told apart from the
        // original photo by its bytes.
        byte[] cropped = writePhoto(new File(output.getPath()));
        // Answers the crop request as the crop screen does, with the output uri in the result
        // extras.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_img).getVisibility());
        assertTrue(confirm.isEnabled());

        click(confirm);
        // Confirm only opens a dialog; the appeal is sent after its positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.framework_dialog_positive).performClick();
        await(() -> server.world().reports.size() == 1);
        Map<String, Object> appeal = server.world().reports.get(0);
        assertEquals("user.fault.appeal", appeal.get("action"));
        assertEquals("1000020", appeal.get("bikeNo"));
        assertEquals("order-a3", appeal.get("rideId"));
        // The appeal type is sent as text, and this test expects "2" for the chip at index 1.
        assertEquals("2", appeal.get("appealType"));
        // No description was typed, so the field is an empty string rather than absent.
        assertEquals("", appeal.get("faultDesc"));
        assertEquals(server.world().city.lng, (Double) appeal.get("lng"), 0.01);
        String url = (String) appeal.get("photo");
        // The uploaded bytes must equal the cropped file, which shows the crop result and not the
        // raw photo is sent.
        assertArrayEquals(cropped, server.world().uploads.get(url.substring(server.url().length())));
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.lock_report_abnormal_success), ShadowToast.getTextOfLatestToast());
    }
}
