/*
 * Fills tq_item rows from TQModel with title, content and an icon, plus a tips image that is shown
 * only when the item asks for it.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.TQModel;

import org.jetbrains.annotations.NotNull;

public class TQAdapter extends BaseQuickAdapter<TQModel, BaseViewHolder> {

    public TQAdapter() {
        super(R.layout.tq_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TQModel item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_content,item.getContent())
                .setGone(R.id.iv_tips, !item.isShowTips())
                .setImageResource(R.id.iv_tips,item.getTips())
                .setImageResource(R.id.iv_ic,item.getIcon());
    }
}
