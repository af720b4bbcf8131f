/*
 * Binds MoreEvaluationModel records to the shared evaluation_item layout: user name, time, content
 * and avatar.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.MoreEvaluationModel;

import org.jetbrains.annotations.NotNull;

public class EvaluationAdapter1 extends BaseQuickAdapter<MoreEvaluationModel.RecordsBean, BaseViewHolder> {
    public EvaluationAdapter1() {
        super(R.layout.evaluation_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MoreEvaluationModel.RecordsBean item) {
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_content, item.getContent());
        // The avatar is cropped to a circle. If the load fails, icon_avatar is shown instead.
        GlideApp.with(getContext()).load(item.getUserHead()).error(R.mipmap.icon_avatar).circleCrop().into((ImageView) helper.getView(R.id.iv_avatar));

    }
}
