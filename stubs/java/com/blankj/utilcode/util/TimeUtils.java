// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text in the pattern "yyyy-MM-dd HH:mm:ss", or in a format the caller gives.
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String getNowString() {
        return defaultFormat().format(new Date());
    }

    /** The time minus now, in the given unit (milliseconds per unit, e.g. TimeConstants.SEC). */
    public static long getTimeSpanByNow(String time, int unit) {
        return (string2Millis(time) - System.currentTimeMillis()) / unit;
    }

    /** The time in milliseconds, or -1 when the text is not in the default pattern. */
    public static long string2Millis(String time) {
        try {
            return defaultFormat().parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    private static SimpleDateFormat defaultFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    }
}
