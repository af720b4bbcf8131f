/*
 * Stand-in for the Baidu map SDK's UiSettings (part of a map renderer, not rebuilt here): which
 * gestures the map allows; the stand-in map takes no gestures, so the settings are not kept.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {}

    public void setRotateGesturesEnabled(boolean enabled) {}

    public void setOverlookingGesturesEnabled(boolean enabled) {}

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {}
}
