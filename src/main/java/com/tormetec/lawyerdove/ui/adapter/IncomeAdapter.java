/*
 * Lists income records: the capital type name, creation time and amount.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.MyIncodeRespons;

import org.jetbrains.annotations.NotNull;

public class IncomeAdapter extends BaseQuickAdapter<MyIncodeRespons, BaseViewHolder> {
    public IncomeAdapter() {
        super(R.layout.income_item);

    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MyIncodeRespons item) {
        // The amount becomes text by concatenation with "", so it shows in Java's default form for
        // its type.
        helper.setText(R.id.tv_name, item.getCapitalTypeName())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_num, item.getCapitalAmount() + "");
    }
}
