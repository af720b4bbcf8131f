/*
 * Stand-in for the Baidu map SDK's BaiduMap (a map, not rebuilt here): keeps what is set on the map
 * (the markers, the info window shown, the location dot and the camera) so the app's code runs and
 * a test can read it back. There is no screen to tap, so a test taps a marker with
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
    private InfoWindow mInfoWindow;
    private MyLocationData mMyLocationData;
    private MapStatus mMapStatus;

    BaiduMap(TextureMapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {}

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mMyLocationData;
    }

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
        mInfoWindow = infoWindow;
        mView.showInfoWindowView(infoWindow.mView);
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
        mView.hideInfoWindowView();
    }

    /** The info window shown, or null. */
    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }
}
