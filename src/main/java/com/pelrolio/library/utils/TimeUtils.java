package com.pelrolio.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts the server's "yyyy-MM-dd HH:mm:ss" times to epoch seconds and seconds to display text.
 * An empty or unreadable time gives "".
 */
public class TimeUtils {

    /**
     * "2019-08-01 10:00:00" gives the epoch seconds of that local time, as text.
     */
    public static String convertDateSceond(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Epoch seconds to "yyyy.MM.dd".
     */
    public static String convertTimeDay(String seconds) {
        return format(seconds, "yyyy.MM.dd");
    }

    /**
     * Epoch seconds to "yyyy.MM".
     */
    public static String convertTimeMon(String seconds) {
        return format(seconds, "yyyy.MM");
    }

    /**
     * Epoch seconds to "yyyy.MM.dd HH:mm".
     */
    public static String convertTimeMin(String seconds) {
        return format(seconds, "yyyy.MM.dd HH:mm");
    }

    /**
     * Epoch seconds to "yyyy-MM-dd HH:mm".
     */
    public static String getTime(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    private static String format(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }
}
