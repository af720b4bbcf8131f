/*
 * Stand-in for the Baidu map SDK's OverlayOptions (the map SDK is not served): the description of
 * something to put on a map; the app only puts markers.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Marker createMarker();
}
