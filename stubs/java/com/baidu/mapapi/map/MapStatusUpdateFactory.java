// Stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this project calls. No map tiles, no network.
package com.baidu.mapapi.map;

/**
 * Makes map status changes.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
