package com.pelrolio.library.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Immersive status bar for one activity, set up by with(activity).init(); and the height of the
 * bottom navigation bar.
 */
public class StatusBarUtils {

    private final Activity activity;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    /**
     * Draws the content under a transparent status bar.
     */
    public void init() {
        StatusBarUtil.transparencyBar(activity);
    }

    /**
     * The height in pixels of the bar below the app's window (the virtual navigation keys), 0
     * when there is none.
     */
    public static int getBottomKeyboardHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }
}
