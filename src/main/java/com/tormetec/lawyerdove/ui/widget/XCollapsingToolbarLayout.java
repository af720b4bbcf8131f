/*
 * Wraps the material collapsing layout so that each setScrimsShown call runs the base behaviour,
 * then tells the single optional listener only when the shown state really flips; mScrimsShown
 * starts false, so an early call that hides the scrims reports nothing.
 */
package com.tormetec.lawyerdove.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A CollapsingToolbarLayout that tells its listener when its scrims (the collapsed toolbar's
 * background) are shown or hidden.
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    /**
     * Only one listener is kept: a later setOnScrimsListener replaces it, and null stops reports
     * while the state is still tracked.
     */
    private OnScrimsListener mListener;
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        if (mScrimsShown != shown) {
            mScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(this, shown);
            }
        }
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    public interface OnScrimsListener {
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
