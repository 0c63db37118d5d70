/*
 * Pairs each sex's database code, "0" or "1", with its Chinese display label.
 */
package com.telnevan.identity.base;

public class SexType {
    /***
     * 数据库女 （0）
     */
    public static final String FEMALE = "0";
    public static final String FEMALE_STRING = "女";
    /***
     * 数据库男 （1）
     */
    public static final String MALE = "1";
    public static final String MALE_STRING = "男";
}
