package com.tormetec.lawyerdove.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid: one width between columns, another height between rows, none
 * at the outer edges.
 */
public final class GraidSpackItemDecoration1 extends RecyclerView.ItemDecoration {

    private final int mHorizontal;
    private final int mVertical;

    /** @param horizontal the gap between columns in pixels; @param vertical the gap between rows */
    public GraidSpackItemDecoration1(int horizontal, int vertical) {
        mHorizontal = horizontal;
        mVertical = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a GridLayoutManager, the list is treated as one column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position, so every cell is taken as one span wide.
        int column = position % spanCount;
        // Each column gives up the same width, so the cells stay equal.
        outRect.left = column * mHorizontal / spanCount;
        // With 3 columns and a 30 px gap: left is 0, 10, 20 and right is 20, 10, 0, so each cell
        // gives up 20 px.
        outRect.right = mHorizontal - (column + 1) * mHorizontal / spanCount;
        // The first row gets no top gap; every later row gets a gap above it.
        if (position >= spanCount) {
            outRect.top = mVertical;
        }
    }
}
