/*
 * Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup, not served): a popup that drops down
 * from under its atView across the full width, shading only the part of the screen below that
 * view, so the bar it was opened from stays usable to the eye.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Window window) {
        View anchor = popupInfo.atView;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int top = location[1] + anchor.getHeight();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = top;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = screenHeight > top ? screenHeight - top : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(params);
    }
}
