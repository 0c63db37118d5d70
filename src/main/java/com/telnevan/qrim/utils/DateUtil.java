/*
 * Formats a decimal string of epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time
 * zone. For example, "0" gives "1970-01-01 00:00:00" under UTC. Text that is not a number throws
 * NumberFormatException.
 */
package com.telnevan.qrim.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String stampToDate(String time){

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String res;
        Long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
