/*
 * Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served): the settings that XPopup.Builder
 * hands to the popup it builds.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {

    /** The view the popup opens under. */
    public View atView;
    public PopupAnimation popupAnimation;
    public SimpleCallback xPopupCallback;
}
