package com.telnevan.meschool;

/**
 * Build constants of the app, as the Android build generates them for the "pro" release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.telnevan.meschool";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "pro";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
