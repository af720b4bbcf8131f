/*
 * Stand-in for CountdownView (com.hjq.widget, not served): a "get code" button that, once
 * started, counts down a minute and stays disabled until it is done.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mIdleText;
    private int mSecondsLeft;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("获取验证码");
        }
    }

    /** Starts the countdown. */
    public void start() {
        mIdleText = getText();
        mSecondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        if (mSecondsLeft == 0) {
            setText(mIdleText);
            setEnabled(true);
            return;
        }
        setText(mSecondsLeft-- + " 秒");
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
