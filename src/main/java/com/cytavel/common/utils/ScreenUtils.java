/*
 * Converts dp to pixels with the display density and reads the default display's size.
 */
package com.cytavel.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /**
     * Rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 1 dp at 2.75 gives 3.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The screen's size in pixels. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }
}
