/*
 * Stand-in for MagicIndicator's CommonNavigator (not served): a row of titles from its adapter,
 * spread evenly in adjust mode and scrollable otherwise, with the adapter's indicator under them.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private boolean mAdjustMode;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private final ArrayList<View> mTitles = new ArrayList<>();
    private int mSelected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean getAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Titles and indicator are built only in onAttachToMagicIndicator, so an adapter set after
     * attaching shows nothing new until setNavigator runs again, whereas CommonNavigator itself
     * rebuilds its titles when given a new adapter.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        mTitles.clear();
        FrameLayout content = new FrameLayout(getContext());
        LinearLayout row = new LinearLayout(getContext());
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            row.addView(title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mTitles.add(title);
        }
        content.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicator.onPositionDataProvide(mTitles);
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        if (position >= 0 && position < count && positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) mTitles.get(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) mTitles.get(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.get(i);
            if (i == position) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, true);
            } else if (i == mSelected) {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, true);
            }
        }
        mSelected = position;
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, 0f, 0);
        }
    }

    /**
     * With this empty body, scroll states reach neither the titles nor the indicator, whereas
     * CommonNavigator passes them on to both.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
