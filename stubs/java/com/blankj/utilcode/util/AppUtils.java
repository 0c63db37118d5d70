// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about this app and the apps installed beside it.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppVersionName() {
        return ownPackageInfo().versionName;
    }

    public static int getAppVersionCode() {
        return ownPackageInfo().versionCode;
    }

    public static boolean isAppInstalled(String pkgName) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether one of the app's activities is on screen (started and not stopped). */
    public static boolean isAppForeground() {
        return Utils.isForeground();
    }

    private static PackageInfo ownPackageInfo() {
        Application app = Utils.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app is always installed.
            throw new IllegalStateException(e);
        }
    }
}
