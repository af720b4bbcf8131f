/*
 * Stand-in for the Baidu map SDK's InfoWindow (the map SDK is not served): a view shown on the map
 * at a point; the map is not drawn, so the point and the y offset are not used.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View mView;

    public InfoWindow(View view, LatLng position, int yOffset) {
        mView = view;
    }
}
