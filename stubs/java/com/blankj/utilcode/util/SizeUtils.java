// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Conversions between dp and pixels at the screen's density, rounded to the nearest whole number.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
