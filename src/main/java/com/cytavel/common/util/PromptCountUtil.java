package com.cytavel.common.util;

import android.content.Context;

import com.cytavel.common.sp.SPHandle;

import java.util.concurrent.TimeUnit;

/**
 * How often a prompt was shown or answered, kept in preferences under the caller's keys: an
 * overall count, or a count for the current period (a day), whose day is kept under a time key.
 */
public class PromptCountUtil {
    private static final String SP_NAME = "sp_prompt_count";

    public static boolean isUnderCount(Context context, String key, int max) {
        return prefs(context).getInt(key, 0) < max;
    }

    public static void increaseCount(Context context, String key) {
        SPHandle prefs = prefs(context);
        // Counts only ever go up; nothing here resets them.
        prefs.putInt(key, prefs.getInt(key, 0) + 1);
    }

    public static boolean isUnderCountInPeriod(Context context, String countKey, String timeKey, int max) {
        return countInPeriod(prefs(context), countKey, timeKey) < max;
    }

    public static void increaseCountInPeriod(Context context, String countKey, String timeKey) {
        SPHandle prefs = prefs(context);
        // Read through countInPeriod, so the first increase on a new day stores 1, whatever the
        // old day's count was.
        prefs.putInt(countKey, countInPeriod(prefs, countKey, timeKey) + 1);
        // The day is written with the count, so the stored count always belongs to the stored day.
        prefs.putInt(timeKey, today());
    }

    private static int countInPeriod(SPHandle prefs, String countKey, String timeKey) {
        // -1 is never a real day, so before the first increase the count is 0.
        return prefs.getInt(timeKey, -1) == today() ? prefs.getInt(countKey, 0) : 0;
    }

    private static int today() {
        // Whole days since the epoch in UTC, so the period turns at midnight UTC rather than local
        // midnight. 86 400 000 ms is day 1.
        return (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    private static SPHandle prefs(Context context) {
        return SPHandle.getInstance(context, SP_NAME);
    }
}
