package com.cheyaoshi.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Crops an image: with(source).output(dest).start(activity) opens the crop screen for result
 * (request code 6709), and getOutput(result) gives the file the crop was saved to. The crop screen
 * is the served android-crop library's.
 */
public class Crop {

    private Uri source;

    private Uri output;

    /**
     * Each call returns a new builder, so a source or output set on one is never seen by another.
     */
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
        com.soundcloud.android.crop.Crop.of(source, output).start(activity);
    }

    /**
     * Static because the result intent alone is enough; no builder is needed to read the output.
     */
    public static Uri getOutput(Intent result) {
        return com.soundcloud.android.crop.Crop.getOutput(result);
    }
}
