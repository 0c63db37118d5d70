/*
 * Fluent builder for string-to-string request parameters: get() starts an empty map, each put
 * turns its value into text and returns the same builder, and build() hands back the collected
 * map.
 */
package com.telnevan.qrapi.util;

import android.text.TextUtils;

import java.util.HashMap;

public class ParameterMap {

    private HashMap<String, String> parameterMap = new HashMap<>();

    private ParameterMap() {

    }

    public static ParameterMap get() {
        return new ParameterMap();
    }


    public ParameterMap put(String key, String value) {
        // Null or empty strings are skipped, so the key is left out rather than sent blank; a
        // later put with the same key replaces the earlier value.
        if (TextUtils.isEmpty(value)) {
            return this;
        }

        parameterMap.put(key, value);
        return this;
    }

    public ParameterMap put(String key, boolean value) {
        parameterMap.put(key, String.valueOf(value));
        return this;
    }

    public ParameterMap put(String key, int value) {
        parameterMap.put(key, String.valueOf(value));
        return this;
    }

    public ParameterMap put(String key, float value) {
        parameterMap.put(key, String.valueOf(value));
        return this;
    }

    public ParameterMap put(String key, long value) {
        parameterMap.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Returns the internal map itself, so puts made after build still change it.
     */
    public HashMap<String, String> build() {
        return parameterMap;
    }

}
