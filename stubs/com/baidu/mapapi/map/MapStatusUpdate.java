/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (the map SDK is not served): a change of the
 * map's camera, here always to a whole new MapStatus.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus mMapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        mMapStatus = mapStatus;
    }
}
