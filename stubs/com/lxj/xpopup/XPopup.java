/*
 * Stand-in for XPopup (com.lxj.xpopup, not served): the builder that sets up a custom popup view
 * (where it opens, its animation and its callback) before it is shown.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {

        private final PopupInfo mInfo = new PopupInfo();

        public Builder(Context context) {
        }

        /** Opens the popup right under this view. */
        public Builder atView(View view) {
            mInfo.atView = view;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            mInfo.popupAnimation = animation;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            mInfo.xPopupCallback = callback;
            return this;
        }

        /** Gives the settings to the popup and returns it, ready to show(). */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = mInfo;
            return popupView;
        }
    }
}
