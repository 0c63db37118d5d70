// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences file "spUtils".
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** The stored string, or "" when there is none. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    /** The stored flag, or false when there is none. */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
