package com.pelrolio.library.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexUtils {
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

    /**
     * True for an 11-digit mainland mobile number, e.g. 13812345678.
     */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }
}
