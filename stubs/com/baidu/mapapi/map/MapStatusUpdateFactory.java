/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory (the map SDK is not served): makes camera
 * changes.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
