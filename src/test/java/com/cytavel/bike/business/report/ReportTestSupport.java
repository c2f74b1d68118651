package com.cytavel.bike.business.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.cytavel.bike.business.Panels;
import com.cytavel.mapbundle.util.ClickUtils;
import com.cytavel.server.StubServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * What the report tests share: a signed-in user standing in the server's city, and a photo
 * answered as the camera or the gallery answers.
 */
final class ReportTestSupport {

    /**
     * Not instantiable; it holds static helpers only.
     */
    private ReportTestSupport() {
    }

    /**
     * Signs in the world's user alice, puts the device at the city centre and gives it its media
     * store.
     */
    static void setUpDevice(StubServer server) throws Exception {
        // Registered under the platform media authority so that the app's MediaStore calls land in
        // DeviceMediaStore. This must happen before any report screen starts.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        Panels.signIn("token-alice");
        Panels.placeDevice(server.world().city.lat, server.world().city.lng);
        // a new app process: the last tap of an earlier test is not this one's last tap
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** Writes a small JPEG to the file, as a camera does; returns its bytes. */
    static byte[] writePhoto(File file) throws Exception {
        // The parent may not exist yet, for example the DCIM folder or the crop output folder.
        file.getParentFile().mkdirs();
        // A 64 by 48 black RGB image. RGB rather than ARGB, because the JPEG writer does not write
        // alpha.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The bytes are read back from the file, so a later comparison with the upload is exact.
        return Files.readAllBytes(file.toPath());
    }

    /** The photo chooser the screen started: gallery, with the camera among its initial intents. */
    static Intent startedChooser(Activity activity) {
        // Each call consumes the next started-for-result intent. Calling it twice for one chooser
        // finds nothing the second time.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    /**
     * Takes the photo with the camera: it writes the file of the output uri (which the media store
     * handed it) and answers with the given data (a camera may answer none).
     */
    static byte[] takePhoto(Activity activity, Intent resultData) throws Exception {
        Intent chooser = startedChooser(activity);
        // The camera capture is taken as the first initial intent, so its position among them
        // matters.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output uri the app gave the camera resolves through DeviceMediaStore to a single row
        // whose column 0 is the file path.
        try (Cursor file = activity.getContentResolver().query(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null, null, null, null)) {
            file.moveToFirst();
            byte[] photo = writePhoto(new File(file.getString(0)));
            // The answer goes to the chooser's intent, because the app started the chooser and not
            // the capture.
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, resultData);
            return photo;
        }
    }
    /** Picks a picture in the gallery: it answers with the picture's content uri. */
    static byte[] pickFromGallery(Activity activity) throws Exception {
        Intent chooser = startedChooser(activity);
        File picture = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), "gallery.jpg");
        byte[] photo = writePhoto(picture);
        // scanFile reaches DeviceMediaStore.call with "scan_file". The content uri it returns is
        // what a gallery answers with.
        Uri uri = MediaStore.scanFile(activity.getContentResolver(), picture);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        return photo;
    }

    /**
     * The device's media store, as far as the camera hand-off uses it: a file uri given to the
     * camera is scanned into a content uri of the file, whose "_data" column is the file's path.
     */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * A file's index in this list is its id in the content uri. Entries are never removed, so
         * ids stay stable, and scanning the same path twice gives it two ids.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if ("scan_file".equals(method)) {
                files.add(new File(arg));
                // The first scanned file gets .../media/0 and the second .../media/1.
                out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (files.size() - 1)));
            }
            // Other methods get an empty bundle.
            return out;
        }

        private File file(Uri uri) {
            // Only uris this provider handed out resolve. Any other last segment fails to parse or
            // falls outside the list.
            return files.get(Integer.parseInt(uri.getLastPathSegment()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection and sort order are ignored. There is always exactly one
            // row: the _data path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is typed as JPEG, matching what writePhoto writes.
            return "image/jpeg";
        }

        /**
         * The hand-off never writes through the provider, so these calls report that nothing
         * changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A report field the app sends as JSON text, read back. */
    static Map<?, ?> json(Map<String, Object> report, String field) throws Exception {
        // The field holds JSON text. A missing field gives a null string, which the mapper
        // rejects.
        return new ObjectMapper().readValue((String) report.get(field), Map.class);
    }
}
