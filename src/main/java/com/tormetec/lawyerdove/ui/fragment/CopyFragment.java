/*
 * Placeholder fragment for CopyActivity: it only inflates copy_fragment, and its initView and
 * loadData hooks do nothing.
 */
package com.tormetec.lawyerdove.ui.fragment;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;

public final class CopyFragment extends MyFragment<CopyActivity> {

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }
}
