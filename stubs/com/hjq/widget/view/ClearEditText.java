/*
 * Stand-in for ClearEditText (com.hjq.widget, not served): an edit text whose typed text a tap on
 * the clear mark at its end removes.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        ShapeDrawable mark = new ShapeDrawable(new OvalShape());
        mark.getPaint().setColor(0xFFBBBBBB);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        mark.setIntrinsicWidth(size);
        mark.setIntrinsicHeight(size);
        mark.setBounds(0, 0, size, size);
        mClearDrawable = mark;
        addTextChangedListener(this);
        updateClearMark();
    }

    private void updateClearMark() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The mark shows whenever the field is enabled and holds text, focused or not; the
        // library's ClearEditText shows its clear icon only while the field has focus, and draws
        // an icon rather than this grey circle.
        setCompoundDrawablesRelative(drawables[0], drawables[1],
                isEnabled() && length() > 0 ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawablesRelative()[2] == mClearDrawable && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        updateClearMark();
    }
}
