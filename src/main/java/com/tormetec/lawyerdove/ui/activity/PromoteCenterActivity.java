/*
 * Shows the promote_center_activity layout and does nothing more, because both setup hooks,
 * initView and initData, are empty.
 */
package com.tormetec.lawyerdove.ui.activity;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;

/**
 * 推广中心
 */
public final class PromoteCenterActivity extends MyActivity {


    @Override
    public int getLayoutId() {
        return R.layout.promote_center_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
