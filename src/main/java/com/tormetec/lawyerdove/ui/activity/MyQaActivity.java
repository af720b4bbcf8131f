/*
 * Hosts two tabs of question-and-answer lists in a ViewPager linked to a TabLayout, one
 * MyQAFragment built with argument 0 and one with argument 1. All setup is in initView, and
 * initData loads nothing.
 */
package com.tormetec.lawyerdove.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.ui.fragment.MyQAFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public final class MyQaActivity extends MyActivity {
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    public BaseFragmentAdapter mPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.tab_activity;
    }

    @Override
    public void initView() {
        setTitle("我的问答");
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(MyQAFragment.newInstance(0),"未采纳");
        mPagerAdapter.addFragment(MyQAFragment.newInstance(1),"已采纳");
        // With lazy mode off, neither fragment waits for its tab to be shown.
        mPagerAdapter.setLazyMode(false);
        viewpager.setAdapter(mPagerAdapter);
        // Tab labels come from the titles passed to addFragment, in the order the fragments were
        // added.
        tab.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
    }

    @Override
    public void initData() {

    }
}
