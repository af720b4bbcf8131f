/*
 * Lists MoreEvaluationModel.RecordsBean evaluations in more_evaluation_item rows. Each row shows
 * the reviewer name, time, content, praise count, a praise icon and a circular avatar loaded with
 * Glide.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.MoreEvaluationModel;

import org.jetbrains.annotations.NotNull;

public class MoreEvaluationAdapter extends BaseQuickAdapter<MoreEvaluationModel.RecordsBean, BaseViewHolder> {
    public MoreEvaluationAdapter( ) {
        super(R.layout.more_evaluation_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MoreEvaluationModel.RecordsBean item) {
        // The icon is zan_1_r when isIsPraise is true and zan_0 otherwise. The praise count is
        // converted to text by concatenation.
        holder.setText(R.id.tv_name,item.getUserName())
                .setText(R.id.tv_time,item.getTime())
                .setText(R.id.tv_content,item.getContent())
                .setText(R.id.tv_zan,item.getPraiseNum()+"")
                .setImageResource(R.id.iv_zan,item.isIsPraise()?R.mipmap.zan_1_r:R.mipmap.zan_0);

        // If the head image fails to load, Glide shows icon_avatar instead.
        GlideApp.with(getContext())
                .load(item.getUserHead())
                .error(R.mipmap.icon_avatar)
                .circleCrop()
                .into((ImageView) holder.getView(R.id.iv_avatar));
    }
}
