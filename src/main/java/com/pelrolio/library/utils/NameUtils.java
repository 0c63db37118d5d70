package com.pelrolio.library.utils;

import android.text.TextUtils;

/**
 * Which name to show for a person.
 */
public class NameUtils {

    /**
     * The real name when there is one, else the user name.
     */
    public static String getRealShowName(String name, String userName) {
        return TextUtils.isEmpty(name) ? userName : name;
    }
}
