/*
 * Binds TypeSortModel entries to left_sort_item rows of a category list. Each item's isChoose flag
 * decides its highlight.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.TypeSortModel;

import org.jetbrains.annotations.NotNull;

public class LeftSortTypeAdapter  extends BaseQuickAdapter<TypeSortModel, BaseViewHolder> {

    public LeftSortTypeAdapter() {
        super(R.layout.left_sort_item);
    }



    @Override
    public void convert(@NotNull BaseViewHolder holder, TypeSortModel item) {
        // A chosen item gets color_5B83F7 text on white, and the others get black text on
        // home_back. The adapter only reads isChoose, so the owner must update the flags and
        // refresh the rows when the selection changes.
        holder.setText(R.id.tv_type,item.getName()).setTextColor(R.id.tv_type,item.isChoose()?getContext().getResources().getColor(R.color.color_5B83F7)
                :getContext().getResources().getColor(R.color.black)).setBackgroundColor(R.id.ll_item,
                item.isChoose()?getContext().getResources().getColor(R.color.white):
                getContext().getResources().getColor(R.color.home_back));
    }
}
