/*
 * Binds question summaries from QAModel into hot_item rows. Each bind fills title, category tag
 * and reward, ranks the row from its adapter position, builds a reply summary line, and shows the
 * question description only for solved questions.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.QAModel;
import com.tormetec.lawyerdove.utils.TimeAgoUtils;

import org.jetbrains.annotations.NotNull;

public class QAAdapter2 extends BaseQuickAdapter<QAModel, BaseViewHolder> {

    public QAAdapter2() {
        super(R.layout.hot_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, QAModel item) {
        // The rank label is the adapter position plus one, so position 0 shows 1; iv_flag is
        // hidden when getSolve() is 0.
        helper.setText(R.id.tv_title, item.getQuizTitle())
                .setText(R.id.tv_tag, "#" + item.getCategoryName())
                .setText(R.id.tv_money, "￥" + item.getRewards())
                .setGone(R.id.iv_flag, item.getSolve() == 0)
                .setText(R.id.tv_position,"" +(helper.getAdapterPosition() + 1));
        StringBuilder builder = new StringBuilder();
        // setVisible keeps the view's space when hidden, and only positions 0, 1 and 2 show the
        // background.
        helper.setVisible(R.id.iv_bg, helper.getAdapterPosition() < 3);
        helper.setText(R.id.tv_reply, builder.append(item.getLaywerAnswerNum()).append("位律师回答·")
                .append(item.getAnswerLikeCount()).append("赞·")
                .append(item.getQuizTime() == null ? "1天前" : TimeAgoUtils.format(item.getQuizTime())).toString());
        if (item.getSolve() == 1) {
            helper.setGone(R.id.ll_a, false).setText(R.id.tv_a, item.getQuizDescribed());
        } else {
            helper.setGone(R.id.ll_a,true);
        }
    }
}
