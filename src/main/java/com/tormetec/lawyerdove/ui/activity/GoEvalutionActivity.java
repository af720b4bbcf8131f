/*
 * Shows the copy_activity layout and does nothing more, since both its view and data hooks are
 * empty.
 */
package com.tormetec.lawyerdove.ui.activity;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;

public final class GoEvalutionActivity extends MyActivity {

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
