package com.telnevan.qrim.utils;

/**
 * Trims the separator that joined lists leave at their end.
 */
public class StringUtils {

    /**
     * "a,b," gives "a,b"; text without a trailing comma is returned as it is.
     */
    public static String delectLastComma(String text) {
        return delectLast(text, ",");
    }

    /**
     * Drops a trailing ";" or "/" (the separators of joined names and subjects): "语文/数学/" gives
     * "语文/数学"; other text is returned as it is.
     */
    public static String delectLastSemicolon(String text) {
        return delectLast(delectLast(text, ";"), "/");
    }

    private static String delectLast(String text, String separator) {
        if (text != null && text.endsWith(separator)) {
            return text.substring(0, text.length() - separator.length());
        }
        return text;
    }
}
