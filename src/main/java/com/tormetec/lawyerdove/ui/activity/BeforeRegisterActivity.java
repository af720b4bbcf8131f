/*
 * Lets the user choose a registration type by tapping one of three images. The first image opens
 * RegisterGrActivity and the second opens RegisterCompanyActivity. The third opens no screen and
 * only shows the no_open_desc message. No state is kept, so the setup methods stay empty.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;

public final class BeforeRegisterActivity extends MyActivity {

    @BindView(R.id.iv_gr)
    public AppCompatImageView ivGr;
    @BindView(R.id.iv_qy)
    public AppCompatImageView ivQy;
    @BindView(R.id.iv_ls)
    public AppCompatImageView ivLs;

    @Override
    public int getLayoutId() {
        return R.layout.before_register_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Each bound id maps to exactly one branch, so the default case is never reached for these
     * views.
     */
    @OnClick({R.id.iv_gr, R.id.iv_qy, R.id.iv_ls})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gr:
                startActivity(RegisterGrActivity.class);
                break;
            case R.id.iv_qy:
                startActivity(RegisterCompanyActivity.class);
                break;
            case R.id.iv_ls:
                toast(R.string.no_open_desc);
                break;
            default:
                break;
        }
    }
}
