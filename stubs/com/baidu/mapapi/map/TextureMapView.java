/*
 * Stand-in for the Baidu map SDK's TextureMapView (a map renderer, not rebuilt here): a plain view
 * that owns a BaiduMap keeping the markers and camera set on it. It draws no map; the info window
 * shown on the map is laid out as its only child, so the window's buttons can be used.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** No scale bar is drawn. */
    public void showScaleControl(boolean show) {
    }

    /** No zoom buttons are drawn. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing is rendered, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    void showInfoWindowView(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    void hideInfoWindowView() {
        removeAllViews();
    }
}
