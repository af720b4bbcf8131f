/*
 * Shows each TypeSortModel's name in the tv_type view of right_sort_item; no choose flag or other
 * field is bound, so every row looks alike.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.TypeSortModel;

import org.jetbrains.annotations.NotNull;

public class RightSortAdapter extends BaseQuickAdapter<TypeSortModel,BaseViewHolder> {

    public RightSortAdapter() {
        super(R.layout.right_sort_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeSortModel item) {
        helper.setText(R.id.tv_type,item.getName());
    }
}
