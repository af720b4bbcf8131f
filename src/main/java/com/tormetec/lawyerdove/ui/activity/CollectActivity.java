/*
 * Shows the user's collections as three swipeable pages (lawyers, law courses and the law library)
 * in a ViewPager linked to a TabLayout; the back arrow closes the screen.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.ui.fragment.CollectCourseFragment;
import com.tormetec.lawyerdove.ui.fragment.CollectLawDocFragment;
import com.tormetec.lawyerdove.ui.fragment.CollectLawyerFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public final class CollectActivity extends MyActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    public int type;

    @Override
    public int getLayoutId() {
        // Reuses the order screen's layout, which must provide the iv_back, tab, viewpager and set
        // views bound here.
        return R.layout.order_activity;
    }

    public BaseFragmentAdapter mPagerAdapter;

    @Override
    public void initView() {
        // Falls back to -1 when the caller passes no "type" extra.
        type = getIntent().getIntExtra("type", -1);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Pages appear in the order they are added and take these labels as tab titles; the three
        // fragments are built with 1, 2 and 3 respectively.
        mPagerAdapter.addFragment(CollectLawyerFragment.newInstance(1), "律师");
        mPagerAdapter.addFragment(CollectCourseFragment.newInstance(2), "普法课程");
        mPagerAdapter.addFragment(CollectLawDocFragment.newInstance(3), "法律文库");
        viewpager.setAdapter(mPagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages and titles.
        tab.setupWithViewPager(viewpager);
    }


    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.set})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
