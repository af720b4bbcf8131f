/*
 * Stand-in for the Baidu map SDK's UiSettings (part of a map renderer, not rebuilt here): keeps
 * which gestures the map allows; the stand-in map takes no gestures.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean mScrollGestures = true;
    private boolean mRotateGestures = true;
    private boolean mOverlookingGestures = true;
    private boolean mEnlargeCenterWithDoubleClick = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlookingGestures = enabled;
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {
        mEnlargeCenterWithDoubleClick = enabled;
    }
}
