// Stand-in for the com.blankj utilcode library: only the members this project calls.
package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Debug logging under a tag.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /** Logs the contents, one after another separated by spaces, at debug level. */
    public static void dTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        Log.d(tag, sb.toString());
    }
}
