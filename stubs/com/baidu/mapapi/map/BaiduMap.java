/*
 * Stand-in for the Baidu map SDK's BaiduMap (a map, not rebuilt here): keeps the markers and the
 * camera set on the map so the app's code runs and a test can read them back, and shows the info
 * window on the map view. There is no screen to tap, so a test taps a marker with
 * performMarkerClick.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    /** Called when a marker is tapped; true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private OnMarkerClickListener mMarkerClickListener;
    private MapStatus mMapStatus;

    BaiduMap(TextureMapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Ignored here, while the SDK turns the map's location layer on or off with it.
     */
    public void setMyLocationEnabled(boolean enabled) {}

    /** The stand-in map draws no location dot. */
    public void setMyLocationData(MyLocationData data) {}

    /** Moves the camera at once; nothing is animated. */
    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.mMapStatus;
    }

    /** The camera, or null before one is set. */
    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    /** Only marker overlays are used, so the overlay added is the marker. */
    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.createMarker();
        mMarkers.add(marker);
        return marker;
    }

    /** The markers added, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** Taps the marker: returns what the listener returns, or false without a listener. */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    /** Shows the window in place of the one shown before. */
    public void showInfoWindow(InfoWindow infoWindow) {
        mView.showInfoWindowView(infoWindow.mView);
    }

    public void hideInfoWindow() {
        mView.hideInfoWindowView();
    }
}
