// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import com.google.gson.Gson;

/**
 * JSON through one shared Gson.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
