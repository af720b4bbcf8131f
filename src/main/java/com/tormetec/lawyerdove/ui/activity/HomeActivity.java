/*
 * The main screen: three fragments sit in a ViewPager, and the bottom bar switches between them. A
 * bar selection is turned into a page index. Login and logout events from the event bus select the
 * home item again, which moves the pager back through the same listener. The event bus
 * registration made in initView lasts until onDestroy.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseFragmentAdapter;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.event.LoginEvent;
import com.tormetec.lawyerdove.event.LoginOutEvent;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.ui.fragment.HomeFragment;
import com.tormetec.lawyerdove.ui.fragment.MeFragment;
import com.tormetec.lawyerdove.ui.fragment.QAFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * The main screen: the home, Q&A and profile tabs, one page each, switched from the bottom bar.
 */
public final class HomeActivity extends MyActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.vp_home_pager)
    public ViewPager mViewPager;
    @BindView(R.id.bv_home_navigation)
    public BottomNavigationView mBottomNavigationView;

    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        // The listener must be set before any item is selected, or the pager will not follow the
        // bar.
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Registers for LoginEvent and LoginOutEvent; this is matched by the unregister in
        // onDestroy.
        EventBusManager.register(this);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // The order in which fragments are added fixes the page indices: home 0, Q&A 1, me 2.
        // These are the indices that onNavigationItemSelected uses.
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        mPagerAdapter.addFragment(QAFragment.newInstance());
        mPagerAdapter.addFragment(MeFragment.newInstance());
        // Setting the adapter shows page 0, the home tab, first.
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // menu_qa gives 1 and menu_me gives 2. Any other id, including menu_home, gives 0.
        int index = item.getItemId() == R.id.menu_qa ? 1 : item.getItemId() == R.id.menu_me ? 2 : 0;
        // Skips the move when the adapter has fewer pages than the index.
        if (index < mPagerAdapter.getCount()) {
            // With false the page changes at once, with no scroll animation.
            mViewPager.setCurrentItem(index, false);
        }
        // Returning true makes the bar show the tapped item as selected.
        return true;
    }

    /** After a logout the home tab shows again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LoginOutEvent event) {
        // setSelectedItemId calls this activity's listener, so the pager also returns to page 0.
        mBottomNavigationView.setSelectedItemId(R.id.menu_home);
    }

    /** After a login the home tab shows again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent2(LoginEvent event) {
        // Only a successful login resets the tab.
        if (event.isLogin()) {
            mBottomNavigationView.setSelectedItemId(R.id.menu_home);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the screen once it is torn down.
        EventBusManager.unregister(this);
        super.onDestroy();
    }
}
