/*
 * Stand-in for BaseFragmentAdapter (com.hjq.base, not served): a ViewPager adapter over a list of
 * fragments, each with an optional title; in lazy mode (the default) only the page on screen is
 * resumed, else every page that is added.
 */
package com.hjq.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter<F> extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<CharSequence> mTitles = new ArrayList<>();
    private final FragmentManager mManager;
    private Fragment mShowFragment;
    private boolean mLazyMode = true;

    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BaseFragmentAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mManager = manager;
    }

    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
    }

    @Override
    public void finishUpdate(@NonNull android.view.ViewGroup container) {
        super.finishUpdate(container);
        if (!mLazyMode) {
            FragmentTransaction transaction = mManager.beginTransaction();
            for (Fragment fragment : mFragments) {
                if (fragment.isAdded()) {
                    transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(Fragment fragment, CharSequence title) {
        mFragments.add(fragment);
        mTitles.add(title);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull android.view.ViewGroup container, int position, @NonNull Object object) {
        mShowFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getShowFragment() {
        return mShowFragment;
    }

    public List<Fragment> getAllFragment() {
        return mFragments;
    }
}
