// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

/**
 * Checks of user input against patterns. Null or empty input never matches.
 */
public final class RegexUtils {

    /** Eleven digits, the first a 1. */
    private static final String MOBILE_SIMPLE = "^1\\d{10}$";
    private static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
    /** Area code, birth date (yyyyMMdd), sequence number, and a check digit or X. */
    private static final String ID_CARD_18 =
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$";

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(MOBILE_SIMPLE, input);
    }

    public static boolean isEmail(CharSequence input) {
        return isMatch(EMAIL, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return isMatch(ID_CARD_18, input);
    }

    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
