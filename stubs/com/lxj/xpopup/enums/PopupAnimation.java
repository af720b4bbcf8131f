/*
 * Stand-in for XPopup's PopupAnimation (com.lxj.xpopup, not served): how a popup comes and goes.
 * Without one the popup uses the window's default animation.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {

    /** The popup appears and disappears at once. */
    NoAnimation
}
