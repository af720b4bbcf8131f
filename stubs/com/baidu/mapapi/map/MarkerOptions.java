/*
 * Stand-in for the Baidu map SDK's MarkerOptions (the map SDK is not served): the description of a
 * marker, from which BaiduMap.addOverlay makes the Marker.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    /** How the marker appears; the stand-in map animates nothing. */
    public enum MarkerAnimateType {
        none
    }

    private LatLng mPosition;
    private String mTitle;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        return this;
    }

    /** The stand-in map draws no marker, so the icon is not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /**
     * Ignored here, while the SDK lets the user drag a marker made draggable.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    @Override
    Marker createMarker() {
        return new Marker(mPosition, mTitle);
    }
}
