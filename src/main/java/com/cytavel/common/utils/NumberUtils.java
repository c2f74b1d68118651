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
     * Two decimals, rounded half up: 1.9 gives "1.90".
     */
    public static String format(double value) {
        return format("0.00", value);
    }

    /**
     * A fixed number of decimals, rounded half up: (1.25, 1) gives "1.3".
     */
    public static String format(double value, int decimals) {
        // (String.repeat is not on Android before API 33; the manifest allows API 21)
        return format(decimals > 0 ? "0." + new String(new char[decimals]).replace('\0', '0') : "0", value);
    }

    /**
     * At most two decimals, rounded half up, without trailing zeros: 1.5 gives "1.5", 2.0 gives "2".
     */
    public static String formatDecimal(double value) {
        return format("0.##", value);
    }

    private static String format(String pattern, double value) {
        // Locale.US keeps "." as the decimal point whatever the device locale.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat would otherwise round half even, giving "1.2" for (1.25, 1).
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
