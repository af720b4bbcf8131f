package com.tormetec.lawyerdove.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap between the items of a horizontal list, left of each item but the first.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    /** @param space the gap in pixels */
    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the left side is set, so the gap falls between items and never before the first. A
        // view with no adapter position (-1) also gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = mSpace;
        }
    }
}
