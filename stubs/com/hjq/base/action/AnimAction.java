/*
 * Stand-in for AnimAction (com.hjq.base, not served): the window animations a BaseDialog can use,
 * taken from the platform's own styles.
 */
package com.hjq.base.action;

public interface AnimAction {

    /** Fades and scales in the middle of the screen. */
    int ANIM_IOS = android.R.style.Animation_Dialog;

    /** Slides up from the bottom edge. */
    int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
}
