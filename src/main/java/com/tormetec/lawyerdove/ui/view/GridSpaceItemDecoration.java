package com.tormetec.lawyerdove.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: the same spacing between columns and between rows, none
 * at the outer edges. A cell that spans several columns is placed by its span index.
 */
public final class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final int mSpanCount;

    /** @param spacing the gap in pixels; @param spanCount the grid's column count */
    public GridSpaceItemDecoration(int spacing, int spanCount) {
        mSpacing = spacing;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Used only when the view does not carry grid layout params.
        int column = parent.getChildAdapterPosition(view) % mSpanCount;
        int span = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = params.getSpanIndex();
            // A span size below 1 is treated as 1.
            span = Math.max(1, params.getSpanSize());
        }
        // Each column gives up the same width, so the cells stay equal.
        outRect.left = column * mSpacing / mSpanCount;
        // With 4 columns and 40 px spacing, a cell at span index 1 spanning 2 gets 10 px left and
        // 40 - 3*40/4 = 10 px right.
        outRect.right = mSpacing - (column + span) * mSpacing / mSpanCount;
        // Rows are separated by each cell's bottom offset.
        outRect.bottom = mSpacing;
    }
}
