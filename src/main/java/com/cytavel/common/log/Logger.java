package com.cytavel.common.log;

import android.util.Log;

/**
 * Log lines of the bike module under one tag.
 */
public class Logger {
    /**
     * Every level uses this one tag, so filtering on "bike" shows every line of the module.
     */
    private static final String TAG = "bike";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
