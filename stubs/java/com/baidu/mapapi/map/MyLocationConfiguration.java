// Stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this project calls. No map tiles, no network.
package com.baidu.mapapi.map;

/**
 * How the location layer shows the user's position: its mode, whether it shows the direction,
 * and the marker image.
 */
public class MyLocationConfiguration {

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    /**
     * Whether the map follows the position; NORMAL only shows it.
     */
    public enum LocationMode {
        NORMAL
    }
}
