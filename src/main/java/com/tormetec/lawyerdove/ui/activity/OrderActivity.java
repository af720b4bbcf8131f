/*
 * Hosts the order list as tabbed pages, one fragment per order status filter, with the starting
 * tab taken from the launching intent. Fragments are created with status codes 0, 1, 2 and 4,
 * while the intent's type is a tab index, so type 3 opens the fragment built with 4. Registering
 * with the event bus in initView and unregistering in onDestroy lets any order change reset every
 * fragment's loading flag and reload the tab that is showing. A relaunch that delivers a new
 * intent switches tabs the same way.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.OrderChangeEvent;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.ui.fragment.OrderFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public final class OrderActivity extends MyActivity {

    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    public BaseFragmentAdapter mPagerAdapter;
    /**
     * A tab position, not a status code; the default is -1 when the extra is absent.
     */
    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.order_activity;
    }

    @Override
    public void initView() {
        EventBusManager.register(this);
        type=getIntent().getIntExtra("type",-1);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(OrderFragment.newInstance(0), "全部");
        mPagerAdapter.addFragment(OrderFragment.newInstance(1), "未支付");
        mPagerAdapter.addFragment(OrderFragment.newInstance(2), "待完成");
        mPagerAdapter.addFragment(OrderFragment.newInstance(4), "已完成");
        viewpager.setAdapter(mPagerAdapter);
        tab.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OrderChangeEvent event){
        // Every fragment's loading flag is cleared first, so tabs not refreshed now will load
        // again when shown; only the visible one is refreshed at once.
        List allFragment = mPagerAdapter.getAllFragment();
        for (int i = 0; i < allFragment.size(); i++) {
            ((OrderFragment)allFragment.get(i)).setmLoading(false);
        }
        ((OrderFragment)mPagerAdapter.getShowFragment()).refresh();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with a new type switches to its tab.
        type=intent.getIntExtra("type",-1);
        viewpager.setCurrentItem(type);
    }

    /**
     * Only the back button is handled; a click on any other bound view matches no case and does
     * nothing.
     */
    @OnClick({2131296751, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
