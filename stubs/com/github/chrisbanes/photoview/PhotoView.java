/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): an image view that shows
 * the whole picture centred in it. Pinch zoom is not stood in for.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    /**
     * This is the only constructor here. PhotoView also has one taking an AttributeSet, which XML
     * inflation needs.
     */
    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
