package com.cytavel.common.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
