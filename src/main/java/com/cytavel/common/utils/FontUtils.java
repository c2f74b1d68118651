package com.cytavel.common.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the big numbers (distances, times): the system's condensed sans, in bold.
 */
public class FontUtils {

    private static Typeface numberTypeface;

    public static Typeface getTypeface(Context context) {
        if (numberTypeface == null) {
            // Made on the first call and then shared by all callers; the context plays no part.
            numberTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return numberTypeface;
    }
}
