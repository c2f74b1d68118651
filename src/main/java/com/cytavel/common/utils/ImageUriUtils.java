package com.cytavel.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cytavel.common.log.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images given by uri (file or content).
 */
public class ImageUriUtils {

    /**
     * The image at the uri, or null when it cannot be read.
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Both the missing-file case and the non-image case give null, and the stream is
            // closed either way.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Logger.e("read image error!", e);
            return null;
        }
    }
}
