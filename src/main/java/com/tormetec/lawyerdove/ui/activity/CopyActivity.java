/*
 * Displays the copy_activity layout with no view binding, setup or data loading; initView and
 * initData do nothing.
 */
package com.tormetec.lawyerdove.ui.activity;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;

public final class CopyActivity extends MyActivity {


    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
