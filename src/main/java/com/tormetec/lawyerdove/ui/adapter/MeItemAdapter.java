/*
 * Shows MineItem entries, passed in as a list at construction, in me_type_item tiles with a title
 * and an icon.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.MineItem;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MeItemAdapter extends BaseQuickAdapter<MineItem, BaseViewHolder> {

    public MeItemAdapter(ArrayList<MineItem> list) {
        super(R.layout.me_type_item,list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MineItem item) {
        // getIcon goes straight to setImageResource, so it must hold a drawable resource id.
        holder.setText(R.id.tab_title, item.getName())
                .setImageResource(R.id.tab_icon, item.getIcon());
    }
}
