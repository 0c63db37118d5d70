/*
 * Looks up the active network once per call through the system ConnectivityManager, then reports
 * either whether it is connected or which kind it is.
 */
package com.pelrolio.library.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state through ConnectivityManager.
 */
public class NetUtils {

    public enum NetType {
        WIFI, MOBILE, OTHER, NONE
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static NetType getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network, or one not yet connected, counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.MOBILE;
            // Any other transport, such as Ethernet, is reported as OTHER.
            default:
                return NetType.OTHER;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no default network.
        return manager.getActiveNetworkInfo();
    }
}
