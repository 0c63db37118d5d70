package com.pelrolio.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for prices, and play counts in 万 form.
 */
public class BigDecimalUtil {

    /**
     * v1 × v2 without floating point error, e.g. "0.1" × "3" gives 0.3.
     */
    public static BigDecimal mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2));
    }

    /**
     * Counts below 10000 are shown as they are; larger ones in 万 with one decimal, e.g. 12345
     * gives "1.2万".
     */
    public static String getPlayNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP).toPlainString() + "万";
    }
}
