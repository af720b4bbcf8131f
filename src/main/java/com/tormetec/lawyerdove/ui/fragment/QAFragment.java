/*
 * Hosts the question area: a tab bar over a view pager with the recommend, hot and sort pages,
 * plus buttons that open the ask screen and a search screen. initViewPager builds the pager once
 * in initView, and each child page does its own loading, so onLazyLoad here has nothing to do.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.activity.CreateQaActivity;
import com.tormetec.lawyerdove.ui.activity.SearchTypeActivity;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public final class QAFragment extends MyFragment<CopyActivity> {

    public static QAFragment newInstance() {
        return new QAFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qa;
    }

    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.iv_ask)
    public AppCompatImageView ivAsk;
    public BaseFragmentAdapter mPagerAdapter;

    /**
     * Titles are matched to pages by index, so this array needs an entry for each fragment added
     * in initViewPager; with a fourth page and only three titles, the title loop would throw.
     */
    public String[] tabs = {"推荐", "热点", "分类"};
    public List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.ll_search)
    public LinearLayout llSearch;

    @Override
    public void initView() {
        initViewPager();
    }

    private void initViewPager() {
        tab.getTabAt(0).select();
        mPagerAdapter = new BaseFragmentAdapter(getChildFragmentManager());
        mPagerAdapter.addFragment(RecommendFragment.newInstance());
        mPagerAdapter.addFragment(HotFragment.newInstance());
        mPagerAdapter.addFragment(SortFragment.newInstance());
        viewpager.setAdapter(mPagerAdapter);
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // tear a page down and reload it.
        viewpager.setOffscreenPageLimit(mPagerAdapter.getCount());
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set after it;
        // text set earlier would be lost.
        tab.setupWithViewPager(viewpager);
        for (int i = 0; i < tab.getTabCount(); i++) {
            tab.getTabAt(i).setText(tabs[i]);
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @OnClick({R.id.iv_ask, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ask:
                checkActivity(CreateQaActivity.class);
                break;
            case R.id.ll_search:
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchTypeActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
        }
    }
}
