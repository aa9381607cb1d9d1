/*
 * Parses the string arguments as BigDecimal, so no binary floating-point error enters before the
 * final half-up rounding.
 */
package com.cysavia.huosuapp.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on amounts given as strings; results are rounded half up to the
 * given number of decimal places, for example mul("100", "0.05", 2) gives "5.00".
 */
public class BigDecimalUtils {

    /**
     * v1 times v2, rounded to scale places.
     */
    public static String mul(String v1, String v2, int scale) {
        // A string that is not a decimal number, such as "" or "abc", throws
        // NumberFormatException, and null throws NullPointerException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * v1 minus v2, rounded to scale places.
     */
    public static String sub(String v1, String v2, int scale) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // HALF_UP rounds a tie away from zero: sub("1", "0.005", 2) is 0.995, which gives "1.00",
        // and a result of -0.005 gives "-0.01".
        return b1.subtract(b2).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
