/*
 * Displays TypeSortModel options in view_sort rows, where the choose flag switches both the text
 * color and the rounded background drawable, so a selection is shown by updating that flag and
 * refreshing the row.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.TypeSortModel;

import org.jetbrains.annotations.NotNull;

public class TypeSortAdapter extends BaseQuickAdapter<TypeSortModel, BaseViewHolder> {

    public TypeSortAdapter() {
        super(R.layout.view_sort);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeSortModel item) {
        helper.setText(R.id.tv_type,item.getName())
                .setTextColor(R.id.tv_type,item.isChoose() ? getContext().getResources().getColor(R.color.color_5B83F7) : getContext().getResources().getColor(R.color.color_AEAEAE))
                .setBackgroundResource(R.id.tv_type, item.isChoose() ?  R.drawable.shape_sort_round_5_s : R.drawable.shape_sort_round_5);
    }
}
