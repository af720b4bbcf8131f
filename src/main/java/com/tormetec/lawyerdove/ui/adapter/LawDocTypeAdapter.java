/*
 * Draws the document type tabs. The chosen type gets the highlight text colour and the arr_d_bb
 * arrow; the others get the plain colour and arr_d_b.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.TypeSortModel;

import org.jetbrains.annotations.NotNull;

public class LawDocTypeAdapter extends BaseQuickAdapter<TypeSortModel, BaseViewHolder> {
    public LawDocTypeAdapter() {
        super(R.layout.law_doc_type_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeSortModel item) {
        // The arrow is gone only for the type named "法律法规". Every other type shows it, with an
        // image that follows the chosen state.
        helper.setText(R.id.tv_types, item.getName())
                .setTextColorRes(R.id.tv_types, item.isChoose() ? R.color.color_5B83F7 : R.color.color_1D1E1F)
                .setGone(R.id.iv_arr, item.getName().equals("法律法规"))
                .setImageResource(R.id.iv_arr, item.isChoose() ? R.mipmap.arr_d_bb : R.mipmap.arr_d_b);
    }
}
