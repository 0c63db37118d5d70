package com.pelrolio.library.utils;

/**
 * Object keys of uploaded files.
 */
public class UpdatePhotoUtils {

    /**
     * The folder prefix of an upload of one function, e.g. "homework" gives "homework/".
     */
    public static String CommunityKey(String key) {
        return key + "/";
    }
}
