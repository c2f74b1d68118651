package com.cytavel.bundlelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Shows pictures by their URLs in the device's image viewer, starting with the one at index.
 */
public class PictureUtils {

    public static void showPictures(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only the picture at index goes to the viewer. index must lie within urls, or this
        // throws.
        intent.setDataAndType(Uri.parse(urls.get(index)), "image/*");
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-Activity context without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
