package com.telnevan.teachercourse.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of the course screens: sale times to epoch milliseconds, play lengths between seconds and
 * "mm:ss" / "HH:mm:ss" text.
 */
public class CourseTimeUtils {

    /**
     * "2019-08-01 10:00:00" gives the epoch milliseconds of that local time; unreadable text gives 0.
     */
    public static long getDateToStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * "90", "01:30" and "00:01:30" all give 90 seconds; empty text gives 0.
     */
    public static int getSecond(String time) {
        int seconds = 0;
        if (TextUtils.isEmpty(time)) {
            return seconds;
        }
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds;
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on: 90 gives "01:30".
     */
    public static String getTime(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
