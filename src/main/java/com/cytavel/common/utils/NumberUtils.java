package com.cytavel.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Numbers as shown.
 */
public class NumberUtils {

    /**
     * At most two decimals, rounded half up, without trailing zeros: 1.5 gives "1.5", 2.0 gives "2".
     */
    public static String formatDecimal(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
