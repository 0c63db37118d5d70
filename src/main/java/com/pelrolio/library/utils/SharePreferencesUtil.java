/*
 * Both accessors open the same private preferences file by name on each call, so a later get of a
 * key returns what a put stored under it.
 */
package com.pelrolio.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrolio.library.base.Constants;

/**
 * String settings of the app, kept in the Constants.SP_NAME preferences file.
 */
public class SharePreferencesUtil {

    public static void putPreferences(String key, String value, Context context) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPreferences(String key, String defValue, Context context) {
        // Returns defValue when the key was never stored.
        return getSharedPreferences(context).getString(key, defValue);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
    }
}
