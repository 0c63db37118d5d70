package com.pelrolio.library.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App-wide helpers.
 */
public class CommonUtils {

    /**
     * The versionName of the app's manifest, or "" when the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The running Application, for the helpers whose callers give no context.
     */
    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
