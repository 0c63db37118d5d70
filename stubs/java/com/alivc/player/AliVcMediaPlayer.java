// Stand-in for the Aliyun VOD player SDK: only the members this project calls. No video engine and no network.
package com.alivc.player;

import android.content.Context;

/**
 * The player engine's set-up.
 */
public class AliVcMediaPlayer {

    /**
     * The stand-in has no engine to load.
     */
    public static void init(Context context) {
    }
}
