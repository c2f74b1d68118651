package com.cytavel.bundlelibrary.util;

import android.app.Activity;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.activity.ServiceTipsActivity;

import java.util.ArrayList;

/**
 * Shows service tips, rows of icon, title and message paired by index, in a screen of their own,
 * so the caller may close at once.
 */
public class ServiceTipsUtils {

    public static void showServiceTips(Activity activity, ArrayList<String> titles, ArrayList<String> messages,
                                       ArrayList<Integer> iconResIds) {
        // The three lists should be the same length: row i takes titles[i], messages[i] and
        // iconResIds[i].
        Intent intent = new Intent(activity, ServiceTipsActivity.class);
        intent.putStringArrayListExtra(ServiceTipsActivity.EXTRA_TITLES, titles);
        intent.putStringArrayListExtra(ServiceTipsActivity.EXTRA_MESSAGES, messages);
        intent.putIntegerArrayListExtra(ServiceTipsActivity.EXTRA_ICONS, iconResIds);
        activity.startActivity(intent);
    }
}
