package com.cytavel.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.cytavel.common.log.Logger;

import java.io.IOException;

/**
 * Puts a photo upright: the angle its camera wrote in the file's EXIF data, and the bitmap turned
 * by it.
 */
public class ImageWatermarkUtils {

    /**
     * The clockwise angle (0, 90, 180 or 270) the photo at the path must be turned by.
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag counts as normal. Flipped or transposed orientations also give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.e("read exif error!", e);
            // An unreadable file gives 0, so the photo is shown as stored.
            return 0;
        }
    }

    /**
     * The bitmap turned clockwise by the angle; itself when there is nothing to turn.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            // Returns the same object, not a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // At 90 or 270 the width and height swap. The source bitmap is left unchanged.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
