/*
 * Stand-in for BasePopupWindow (com.hjq.base, not served): a PopupWindow made by a self-typed
 * Builder from a layout. Only building the content is stood in for: nothing in the project shows
 * one of these popups.
 */
package com.hjq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int layoutId) {
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }
    }
}
