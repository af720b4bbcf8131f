/*
 * Shows the copy_activity layout and does no view setup or data loading at all.
 */
package com.tormetec.lawyerdove.ui.activity;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;

public final class RegisterActivity extends MyActivity {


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
