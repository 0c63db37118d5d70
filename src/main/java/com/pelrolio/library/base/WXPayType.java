/*
 * Names payment types with the strings "1" to "5"; as Strings they must be compared with equals,
 * not ==.
 */
package com.pelrolio.library.base;

public class WXPayType {

    //活动
    public final static String ACTIVITY_TYPE = "1";
    //覆课
    public final static String COURSE_ONLINE_TYPE = "2";
    //活动下载
    public final static String ACTIVITY_DOWN_TYPE = "3";

    //招聘
    public final static String JOB_TYPE = "4";
    public final static String LEARN_TYPE = "5";

}
