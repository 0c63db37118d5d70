/*
 * Integer codes 1 to 6 for banner kinds, kept in static fields that are not final.
 */
package com.telnevan.meschool.entity;

public class BannerType {
    public static int NEWSBANNER = 1;
    public static int LAUNCHBANNER=2;
    public static int HOMEBANNER =3;
    public static int HOMEADVERTBANNER=4;
    public static int COURSEBANNER=5;
    public static int ORDERBANNER=6;
}
