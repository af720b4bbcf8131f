/*
 * Lists LawDoc items in lawyer_doc_item rows with title, price and purchase count.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.LawDoc;

import org.jetbrains.annotations.NotNull;

public class LawyerDocAdapter extends BaseQuickAdapter<LawDoc, BaseViewHolder> {

    public LawyerDocAdapter() {
        super(R.layout.lawyer_doc_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LawDoc item) {
        // Numbers become text by string concatenation. A purchase count of 12 shows as "12购买" (12
        // bought).
        holder.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_price, item.getPrice() + "")
                .setText(R.id.tv_buy_count, item.getPurchaseNum() + "购买");
    }
}
