/*
 * Stand-in for XPopup's SimpleCallback (com.lxj.xpopup, not served): hooks of a popup's life,
 * each doing nothing unless overridden.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {

    /** Called each time the popup closes, whether by dismiss(), a tap outside it or Back. */
    public void onDismiss(BasePopupView popupView) {
    }
}
