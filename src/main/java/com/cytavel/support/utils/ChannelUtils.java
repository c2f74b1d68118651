package com.cytavel.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel the app was published through: the application's "channel" meta-data, empty
 * without one.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Gives empty rather than null, both without meta-data and without a channel key, so
            // callers need no null check.
            return info.metaData != null ? info.metaData.getString("channel", "") : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
