/*
 * Cycles a single-line text view through a copied list of notices. setDatas shows the first one,
 * and the self-reposting mNext runnable moves mPosition on, modulo the list size, every INTERVAL
 * ms. Attach, detach and setDatas each remove the runnable before posting it again or leaving,
 * which keeps a single step pending at a time.
 */
package com.tormetec.lawyerdove.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tormetec.lawyerdove.http.response.DynaicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line notice ticker: shows its notices one after another, each for a few seconds, while it
 * is on screen.
 */
public final class TextBannerView extends AppCompatTextView {

    private static final long INTERVAL = 3000;

    private final List<DynaicModel> mDatas = new ArrayList<>();
    private int mPosition;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With zero or one notice the runnable stops without reposting, so one notice stays
            // put; with three notices the positions go 0, 1, 2, 0.
            if (mDatas.size() > 1) {
                show((mPosition + 1) % mDatas.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /** Shows these notices from the first one on. */
    public void setDatas(List<DynaicModel> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        // Cancelling here keeps a new list from advancing early or being stepped twice.
        removeCallbacks(mNext);
        show(0);
        if (isAttachedToWindow()) {
            postDelayed(mNext, INTERVAL);
        }
    }

    private void show(int position) {
        mPosition = position;
        // An empty list clears the text instead of reading index 0.
        setText(mDatas.isEmpty() ? "" : mDatas.get(position).getContent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
