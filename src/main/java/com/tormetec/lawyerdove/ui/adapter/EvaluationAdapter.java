/*
 * Shows evaluations as text rows in evaluation_item: the subject title, time and content.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.EvaluationModel;

import org.jetbrains.annotations.NotNull;

public class EvaluationAdapter extends BaseQuickAdapter<EvaluationModel, BaseViewHolder> {
    public EvaluationAdapter() {
        super(R.layout.evaluation_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, EvaluationModel item) {
        // tv_name gets the subject title here, while EvaluationAdapter1 puts a user name in the
        // same layout slot.
        helper.setText(R.id.tv_name, item.getSubjectTitle())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_content, item.getContent());
    }
}
