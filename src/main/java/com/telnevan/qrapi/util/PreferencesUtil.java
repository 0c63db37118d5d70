/*
 * Reads and writes simple values in one private preferences file, picking the typed getter or
 * putter from the runtime class of the value passed in. The file is opened lazily on first use and
 * cached in a static field shared by all calls.
 */
package com.telnevan.qrapi.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    private static SharedPreferences preferences;

    public static <T> void putPreferences(String name, T value, Context context) {
        checkSP(context);
        SharedPreferences.Editor editor = preferences.edit();

        //简单值
        if (value instanceof String) {
            editor.putString(name, value.toString());
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        }

        // apply updates the in-memory copy at once and writes to disk in the background.
        editor.apply();
    }

    private static void checkSP(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("QRAPI", Context.MODE_PRIVATE);
        }
    }

    /**
     * The default also selects the type, e.g. passing 0 reads an int and 0L a long; a stored entry
     * of another type makes the typed getter throw ClassCastException, and an unsupported or null
     * default returns null.
     */
    public static <T> T getPreferences(String key, T value, Context context) {
        checkSP(context);
        if (value instanceof String) {
            return (T) preferences.getString(key, value.toString());
        } else if (value instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, ((Boolean) value).booleanValue()));
        } else if (value instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, ((Integer) value).intValue()));
        } else if (value instanceof Float) {
            return (T) Float.valueOf(preferences.getFloat(key, ((Float) value).floatValue()));
        } else if (value instanceof Long) {
            return (T) Long.valueOf(preferences.getLong(key, ((Long) value).longValue()));
        }
        return null;
    }

    /**
     * Uses the cached preferences, so a put or get must have run first to load them.
     */
    public static void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

}
