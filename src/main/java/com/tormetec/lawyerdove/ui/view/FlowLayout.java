/*
 * Lays out child views left to right in rows, starting a new row when the next child would pass
 * the inner width. setData fills it with rounded keyword chips that report their text to the
 * listener when tapped. onMeasure and onLayout walk the children with the same wrap rule and the
 * same gap, so the height they measure matches where the children are placed.
 */
package com.tormetec.lawyerdove.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Set;

/**
 * Keyword chips that wrap into rows; a tapped chip is handed to the listener.
 */
public final class FlowLayout extends ViewGroup {

    private Onclick mListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds one chip per keyword. */
    public void setData(Set<String> keywords) {
        // dp values are scaled to pixels: at density 2, the padding becomes 24 by 12 px and the
        // corner radius 28 px.
        float density = getResources().getDisplayMetrics().density;
        // Chips are appended in the set's iteration order; call clearView first to replace earlier
        // chips rather than add to them.
        for (String keyword : keywords) {
            TextView chip = new TextView(getContext());
            chip.setText(keyword);
            // Without a unit, setTextSize is in sp.
            chip.setTextSize(14);
            chip.setTextColor(Color.parseColor("#1D1E1F"));
            chip.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F0F1F3"));
            background.setCornerRadius(14 * density);
            chip.setBackground(background);
            // The listener is read when the chip is tapped, so one set after setData still gets
            // the taps.
            chip.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.getTexts(keyword);
                }
            });
            addView(chip);
        }
    }

    public void clearView() {
        removeAllViews();
    }

    public void setmListener(Onclick listener) {
        mListener = listener;
    }

    public interface Onclick {
        void getTexts(String text);
    }

    /**
     * The same 10 dp gap separates chips within a row and separates the rows.
     */
    private int gap() {
        return (int) (10 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width available to chips is the spec width minus the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a chip wider than the whole row at the start of its own row
            // instead of leaving an empty row above it.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap();
                rowHeight = 0;
            }
            // The gap is added after every chip, but the wrap test adds only the next chip's
            // width. Example: with maxWidth 300, a gap of 20 and chips 140 wide, the second chip
            // ends exactly at 300 and stays in the row, making x 320, so the third chip wraps.
            x += child.getMeasuredWidth() + gap();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the height of each row (its tallest chip), plus the gaps between rows,
        // plus the vertical padding; resolveSize then fits it to the parent's constraint.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This must repeat onMeasure's wrap rule exactly, using the widths measured there, or the
        // chips would be placed differently from the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap();
                rowHeight = 0;
            }
            // Positions are offset by the padding, since x and y count from the inner edge.
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
