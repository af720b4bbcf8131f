/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (the map SDK is not served): a marker icon,
 * kept as the drawable resource it comes from since the stand-in map draws nothing.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
