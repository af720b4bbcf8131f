/*
 * Lists LawyerClassicCase items in lawyer_classic_case_item rows and shows only each case's title
 * in tv_name. The library inflates the row and calls convert for each item.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.LawyerClassicCase;

import org.jetbrains.annotations.NotNull;

public class LawyerClassicCaseAdapter extends BaseQuickAdapter<LawyerClassicCase, BaseViewHolder> {

    public LawyerClassicCaseAdapter() {
        super(R.layout.lawyer_classic_case_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LawyerClassicCase item) {
        holder.setText(R.id.tv_name, item.getTitle());
    }
}
