// Stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this project calls. No map tiles, no network.
package com.baidu.mapapi.map;

/**
 * A change of the map status.
 */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
