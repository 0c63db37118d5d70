// Stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this project calls. No map tiles, no network.
package com.baidu.mapapi.map;

/**
 * The map's gesture settings.
 */
public class UiSettings {

    UiSettings() {
    }

    /**
     * The stand-in map takes no gestures, so there is nothing to switch.
     */
    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
