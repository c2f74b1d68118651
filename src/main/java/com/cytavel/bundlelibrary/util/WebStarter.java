package com.cytavel.bundlelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page by its URL: a web page in the browser, an app scheme URL in the screen that
 * handles it. A title, when given, goes with it as the page's title.
 */
public class WebStarter {

    public static void openWebPage(Context context, String url) {
        openWebPage(context, null, url);
    }

    public static void openWebPage(Context context, String title, String url) {
        // Throws ActivityNotFoundException when no app handles the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (title != null) {
            // Only a screen that reads EXTRA_TITLE shows it.
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-Activity context without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
