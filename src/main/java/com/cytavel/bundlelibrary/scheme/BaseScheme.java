package com.cytavel.bundlelibrary.scheme;

/**
 * The app's scheme URLs, "cytavel://bike/<path>", which its scheme screens route.
 */
public class BaseScheme {

    public static final String SCHEME = "cytavel";

    public static final String HOST = "bike";

    protected static String buildSchemeUrl(String pathAndQuery) {
        return SCHEME + "://" + HOST + pathAndQuery;
    }
}
