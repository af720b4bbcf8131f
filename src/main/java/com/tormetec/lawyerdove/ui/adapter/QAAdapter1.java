/*
 * Lists QAModel questions in qa_1_item rows. Each row shows the title, category tag, reward and
 * reply summary. For solved questions, it also shows the question description in the ll_a area.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.QAModel;
import com.tormetec.lawyerdove.utils.TimeAgoUtils;

import org.jetbrains.annotations.NotNull;

public class QAAdapter1 extends BaseQuickAdapter<QAModel, BaseViewHolder> {

    public QAAdapter1() {
        super(R.layout.qa_1_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, QAModel item) {
        // iv_flag is hidden when solve is 0 and shown for any other value.
        holder.setText(R.id.tv_title, item.getQuizTitle())
                .setText(R.id.tv_tag,"#"+item.getCategoryName())
                .setText(R.id.tv_tag,"#"+item.getCategoryName())
                .setGone(R.id.iv_flag,item.getSolve()==0)
                .setText(R.id.tv_money,"￥"+item.getRewards());
        // The summary reads, for example, "3位律师回答·5赞·" followed by a TimeAgoUtils time. A null
        // quiz time falls back to "1天前" (one day ago).
        holder.setText(R.id.tv_reply,item.getLaywerAnswerNum()+"位律师回答·"+
                item.getAnswerLikeCount()+"赞·"+
                (item.getQuizTime()==null?"1天前":TimeAgoUtils.format(item.getQuizTime())));

        if (item.getSolve()==1){
            holder.setGone(R.id.ll_a,false).setText(R.id.tv_a, (item.getQuizDescribed()));
        }else {
            holder.setGone(R.id.ll_a,true);
        }

    }
}
