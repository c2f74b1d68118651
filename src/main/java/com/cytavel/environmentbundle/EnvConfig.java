package com.cytavel.environmentbundle;

import android.app.AppGlobals;

import com.cytavel.bike.R;

/**
 * The environment's addresses: the API URL and the base of the H5 pages. Each is a string
 * resource, which the system property of the same role (api.url, h5.url) overrides.
 */
public class EnvConfig {

    public static String getApiUrl() {
        return setting("api.url", R.string.api_url);
    }

    /** The H5 page for a path or a query such as "guid=...". */
    public static String getH5Url(String page) {
        // No separator is added, so the base must end where the page begins, as in base +
        // "guid=...".
        return setting("h5.url", R.string.h5_url) + page;
    }

    private static String setting(String property, int resId) {
        // A set system property always wins over the resource. Resources need the application to
        // exist by the first call.
        String value = System.getProperty(property);
        return value != null ? value : AppGlobals.getInitialApplication().getString(resId);
    }
}
