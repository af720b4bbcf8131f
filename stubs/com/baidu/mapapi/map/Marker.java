/*
 * Stand-in for the Baidu map SDK's Marker (the map SDK is not served): a marker put on a map, with
 * its position and title.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final LatLng mPosition;
    private final String mTitle;

    Marker(LatLng position, String title) {
        mPosition = position;
        mTitle = title;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }
}
