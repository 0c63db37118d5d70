// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import android.content.Intent;

/**
 * Intents for other apps.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** The intent that opens the app's launcher activity, or null when no such app is installed. */
    public static Intent getLaunchAppIntent(String pkgName) {
        return Utils.getApp().getPackageManager().getLaunchIntentForPackage(pkgName);
    }
}
