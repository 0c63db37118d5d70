// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

/**
 * Screen size.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
