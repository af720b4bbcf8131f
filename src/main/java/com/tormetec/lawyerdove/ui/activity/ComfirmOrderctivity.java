/*
 * Displays the copy_activity layout and nothing else; view setup and data loading are both empty.
 */
package com.tormetec.lawyerdove.ui.activity;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;

public final class ComfirmOrderctivity extends MyActivity {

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
