// Stand-in for the Aliyun VOD player SDK: only the members this project calls. No video engine and no network.
package com.alivc.player;

import android.util.Log;

/**
 * The player's log.
 */
public class VcPlayerLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
