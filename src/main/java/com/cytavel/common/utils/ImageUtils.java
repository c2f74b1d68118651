package com.cytavel.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The app's image directory and bitmap size reduction.
 */
public class ImageUtils {

    /**
     * The directory the app keeps its images in, made when missing; it ends with a separator.
     */
    public static String getImageDir(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        // An existing directory is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The bitmap, JPEG-compressed at falling quality until it takes at most maxKb kilobytes (or
     * the quality reaches 10), decoded again.
     */
    public static Bitmap compressBitmap(int maxKb, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // maxKb 100 means 102 400 bytes. Quality steps 100, 90 … 10, so at most ten encodings, and
        // the quality-10 result may still be larger.
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Same pixel size as the input; JPEG drops any transparency.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
