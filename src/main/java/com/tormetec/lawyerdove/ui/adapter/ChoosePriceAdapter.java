/*
 * Lists price options. The chosen item gets the pink background and a visible iv_cs mark.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.BaseChoose;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChoosePriceAdapter extends BaseQuickAdapter<BaseChoose, BaseViewHolder> {
    public ChoosePriceAdapter(List<BaseChoose> data) {
        super(R.layout.choose_price_item, data);

    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseChoose item) {
        // When the item is not chosen, setVisible makes the mark invisible rather than gone, so
        // the row keeps its size. The price is shown as "￥ " followed by getPrice.
        helper.setBackgroundResource(R.id.ll_item, item.isChoosed() ? R.drawable.shape_bg_pink_5_ : R.drawable.shape_bg_nomal_5_)
                .setVisible(R.id.iv_cs, item.isChoosed())
                .setText(R.id.tv_price, "￥ " + item.getPrice());
    }
}
