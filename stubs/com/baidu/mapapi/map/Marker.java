/*
 * Stand-in for the Baidu map SDK's Marker (the map SDK is not served): a marker put on a map, with
 * its position, title and icon.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final LatLng mPosition;
    private final String mTitle;
    final BitmapDescriptor mIcon;

    Marker(LatLng position, String title, BitmapDescriptor icon) {
        mPosition = position;
        mTitle = title;
        mIcon = icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }
}
