/*
 * Shared string constants, plus three mutable static school-year fields that any code can
 * overwrite.
 */
package com.telnevan.identity.base;

public class Constants {
    public static final String NULL_STRING = "null";
    public static final String NAME_STRING = "name";
    /***
     * 服务器独立的photo的文件夹名字
     */
    public static final String PHOTO_DIRECTORY = "customer";
    /**
     * Starts empty; the time and id below start at 0 and null.
     */
    public static String IS_SCHOOL_YEAR = "";
    public static long IS_SCHOOL_YEAR_TIME;

    public static String IS_SCHOOL_YEAR_ID;
}
