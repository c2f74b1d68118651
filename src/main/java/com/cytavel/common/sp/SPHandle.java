/*
 * Wraps one SharedPreferences file opened in private mode from the application context. Each
 * getInstance call makes a new wrapper, but wrappers of the same name share one file. Every write
 * goes through apply(), so it reaches memory at once and disk later.
 */
package com.cytavel.common.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavel.util.json.JsonUtils;

/**
 * Key-value settings: one SharedPreferences file per name; objects are stored as JSON strings.
 */
public class SPHandle {
    private static final String DEFAULT_NAME = "sp_cytavel";
    private final SharedPreferences preferences;

    private SPHandle(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SPHandle getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static SPHandle getInstance(Context context, String name) {
        // The application context keeps the handle from holding on to an Activity.
        return new SPHandle(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * A missing key gives null.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * A missing key passes null to JsonUtils.fromJson.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        return JsonUtils.fromJson(getString(key), clazz);
    }

    /**
     * The value is stored as a plain string, so getString on the same key returns the raw JSON.
     */
    public void putObject(String key, Object value) {
        preferences.edit().putString(key, JsonUtils.toJson(value)).apply();
    }

    /**
     * Removes every key of this file only; files of other names are untouched.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
