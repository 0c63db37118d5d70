// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

/**
 * String checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
