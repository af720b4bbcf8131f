/*
 * Shows a membership privilege comparison chosen by the "type" extra. A value of 1 selects the
 * personal-lawyer heading and vip_diff_bg_1. Any other value, including the missing-extra default
 * of -1, selects the enterprise heading and vip_diff_bg_2.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.glide.GlideApp;

public final class VipDiffActivity extends MyActivity {

    @BindView(R.id.iv_detail)
    public AppCompatImageView ivDetail;
    @BindView(R.id.tv_name)
    public TextView tvName;

    @Override
    public int getLayoutId() {
        return R.layout.vip_diff_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        int type = getIntent().getIntExtra("type", -1);
        tvName.setText((type == 1) ? "· 私人律师服务特权对比 ·" : "· 企业顾问服务特权对比 ·");
        GlideApp.with(getContext()).load((type == 1) ? R.mipmap.vip_diff_bg_1 : R.mipmap.vip_diff_bg_2)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(ivDetail);

    }
}
