/*
 * Fills cells for picked images, centre-cropped into ll_item. An item flagged as chosen shows the
 * add-image icon, and any other item shows its own url.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.BaseChoose;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChooseImgAdapter extends BaseQuickAdapter<BaseChoose, BaseViewHolder> {
    public ChooseImgAdapter(List<BaseChoose> data) {
        super(R.layout.choose_img_item, data);

    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseChoose item) {
        // The flag is read the other way round from a selection: true loads the placeholder icon,
        // not the picture. Both branches load into the same ImageView, so a reused cell is
        // overwritten either way.
        if (item.isChoosed()) {
            GlideApp.with(getContext())
                    .load(R.mipmap.add_img_ic)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.ll_item));
        } else {
            GlideApp.with(getContext())
                    .load(item.getUrl())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.ll_item));
        }

    }
}
