/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the map SDK is not served): makes
 * marker icons.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // The resource id is ignored, while the SDK loads that image as the icon.
        return new BitmapDescriptor();
    }
}
