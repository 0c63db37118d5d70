// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

/**
 * The app's living activities.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activities created and not yet destroyed. */
    public static List<Activity> getActivityList() {
        return Utils.getActivityList();
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : Utils.getActivityList()) {
            if (activity.getClass().equals(clz)) {
                return true;
            }
        }
        return false;
    }
}
