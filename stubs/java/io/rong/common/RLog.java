// Stand-in for the RongCloud chat SDK's log helper: only the members this project calls.
package io.rong.common;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class RLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
