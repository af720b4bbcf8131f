/*
 * Builds the income details screen: a back button, plus a tab strip linked to a swipeable pager
 * holding two IncomeDetailFragment pages, created with codes 1 and 2 and titled for promotion
 * rewards and withdrawals.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.ui.fragment.IncomeDetailFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public final class IncomeDetailActivity extends MyActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    public BaseFragmentAdapter mPagerAdapter;

    @Override
    public int getLayoutId() {
        // This layout must contain iv_back, tab and viewpager, or view binding fails.
        return R.layout.order_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setTitle("收益明细");
        mPagerAdapter = new BaseFragmentAdapter<MyActivity>(this);
        // Pages appear as tabs in the order they are added.
        mPagerAdapter.addFragment(IncomeDetailFragment.newInstance(1), "推广奖励");
        mPagerAdapter.addFragment(IncomeDetailFragment.newInstance(2), "提现");
        viewpager.setAdapter(mPagerAdapter);
        // Runs after setAdapter so the tabs take the adapter's page titles.
        tab.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
