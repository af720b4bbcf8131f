/*
 * Hosts two tabs of advisory lists in a ViewPager linked to a TabLayout, one MyAdvisoryFragment
 * built with argument 1 and one with argument 2. Everything is set up in initView, and initData
 * has nothing to load.
 */
package com.tormetec.lawyerdove.ui.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.ui.fragment.MyAdvisoryFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public final class MyAdvisoryActivity extends MyActivity {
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
        setTitle("我的咨询");
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(MyAdvisoryFragment.newInstance(1),"正在咨询");
        mPagerAdapter.addFragment(MyAdvisoryFragment.newInstance(2),"历史咨询");
        // With lazy mode off, the fragments are not deferred until their tab is first shown.
        mPagerAdapter.setLazyMode(false);
        viewpager.setAdapter(mPagerAdapter);
        // The tab labels come from the titles given to addFragment, so tabs and pages stay in the
        // same order.
        tab.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);

    }

    @Override
    public void initData() {

    }
}
