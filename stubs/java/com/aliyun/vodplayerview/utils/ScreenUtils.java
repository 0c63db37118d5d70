// Stand-in for the Aliyun VOD player SDK: only the members this project calls. No video engine and no network.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
