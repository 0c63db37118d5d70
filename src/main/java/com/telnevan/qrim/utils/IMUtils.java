/*
 * Reports whether the given uuid equals APIManager's stored user id.
 */
package com.telnevan.qrim.utils;

import com.telnevan.qrapi.APIManager;

public class IMUtils {

    public static boolean isMe(String uuid) {
        return APIManager.getUserId().equals(uuid);
    }
}
