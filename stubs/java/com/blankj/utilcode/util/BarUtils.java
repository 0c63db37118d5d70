// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Heights of the system bars, in pixels.
 */
public final class BarUtils {

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /** The action bar size of the app's theme, or 0 when the theme has none. */
    public static int getActionBarHeight() {
        TypedValue value = new TypedValue();
        if (Utils.getApp().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, Utils.getApp().getResources().getDisplayMetrics());
        }
        return 0;
    }
}
