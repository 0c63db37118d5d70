package com.pelrolio.library.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Looks at the activity on top of the app's task.
 */
public class ActivityUtils {

    /**
     * The activity behind the "/login/index" route.
     */
    private static final String LOGIN_ACTIVITY = "com.telnevan.login.LoginNewActivity";

    /**
     * True when the login screen is the top activity of the running task, so a second jump to it
     * can be skipped.
     */
    public static boolean checkLoginActivityInTop(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName topActivity = tasks.get(0).topActivity;
        return topActivity != null && LOGIN_ACTIVITY.equals(topActivity.getClassName());
    }
}
