package com.tormetec.lawyerdove.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a list out as a picker wheel: the list is as tall as a few rows, the first and the last
 * row can both reach the middle, and a scroll always settles with one row in the middle. The row
 * in the middle is the picked one.
 */
public final class PickerLayoutManager extends LinearLayoutManager {

    /** Rows shown at once; odd, so that one of them is in the middle. */
    private static final int VISIBLE_ROWS = 5;

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private RecyclerView mRecyclerView;

    /**
     * Private; instances come from Builder.
     */
    private PickerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Without this, the padding set in onMeasure would clip the first and last rows instead of
        // letting them scroll to the middle.
        mRecyclerView.setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Lets go of the old view so the snap helper stops listening to it.
        mSnapHelper.attachToRecyclerView(null);
        mRecyclerView = null;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto measure is off so that onMeasure below sets the size itself.
        return false;
    }

    /**
     * Makes the list as tall as VISIBLE_ROWS rows (measured on the first row) and pads it by half
     * of that above and below, so that every row can be scrolled to the middle.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int rowHeight = 0;
        if (getItemCount() > 0) {
            // Only row 0 is measured; every row is taken to be as tall as it is.
            View row = recycler.getViewForPosition(0);
            ViewGroup.LayoutParams params = row.getLayoutParams();
            // A fixed layout height is used as it is; otherwise the row takes its own height.
            row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    params != null && params.height > 0
                            ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rowHeight = row.getMeasuredHeight();
            recycler.recycleView(row);
        }
        // 5 / 2 is 2, so with 40 px rows there are 80 px of padding above and below and the list
        // is 200 px tall.
        int padding = rowHeight * (VISIBLE_ROWS / 2);
        if (mRecyclerView != null) {
            // While not attached, no padding is set.
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), padding, mRecyclerView.getPaddingRight(), padding);
        }
        // With no items the height is 0.
        setMeasuredDimension(width, rowHeight * VISIBLE_ROWS);
    }

    /**
     * The adapter position of the row in the middle; 0 before the list is laid out, when the
     * first row is the one that will be shown there.
     */
    public int getPickedPosition() {
        View row = mSnapHelper.findSnapView(this);
        // findSnapView gives null when no row is laid out.
        return row == null ? 0 : getPosition(row);
    }

    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public PickerLayoutManager build() {
            return new PickerLayoutManager(mContext);
        }
    }
}
