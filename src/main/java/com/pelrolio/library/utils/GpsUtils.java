package com.pelrolio.library.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location service state.
 */
public class GpsUtils {

    /**
     * True when the GPS location provider is switched on.
     */
    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) CommonUtils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
