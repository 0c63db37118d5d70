package com.telnevan.qrim.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the message list, the way chat apps show them.
 */
public class TimeUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Today "HH:mm", yesterday "昨天", within the last week the weekday ("星期三"), this year
     * "MM-dd", earlier "yyyy-MM-dd"; 0 (no time) gives "".
     */
    public static String QQFormatTime(long time) {
        if (time <= 0) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayMillis = 24L * 60 * 60 * 1000;
        Date date = new Date(time);
        if (time >= today.getTimeInMillis()) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (time >= today.getTimeInMillis() - dayMillis) {
            return "昨天";
        } else if (time >= today.getTimeInMillis() - 6 * dayMillis) {
            return WEEK_DAYS[then.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
