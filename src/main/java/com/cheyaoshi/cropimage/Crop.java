package com.cheyaoshi.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Crops an image: with(source).output(dest).start(activity) opens the crop screen for result
 * REQUEST_CROP, and getOutput(result) gives the file the crop was saved to. The crop screen is
 * the served android-crop library's.
 */
public class Crop {

    public static final int REQUEST_CROP = com.soundcloud.android.crop.Crop.REQUEST_CROP;

    private Uri source;

    private Uri output;

    public static Crop getInstance() {
        return new Crop();
    }

    public Crop with(Uri source) {
        this.source = source;
        return this;
    }

    public Crop output(Uri output) {
        this.output = output;
        return this;
    }

    public void start(Activity activity) {
        com.soundcloud.android.crop.Crop.of(source, output).start(activity, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return com.soundcloud.android.crop.Crop.getOutput(result);
    }
}
