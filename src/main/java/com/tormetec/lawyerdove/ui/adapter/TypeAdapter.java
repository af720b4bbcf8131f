/*
 * Shows each TypeModel as a home_type_item tab, with the name as text and the image loaded through
 * Glide into tab_icon, which must be an ImageView for the cast to succeed.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.TypeModel;

import org.jetbrains.annotations.NotNull;

public class TypeAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {

    public TypeAdapter() {
        super(R.layout.home_type_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeModel item) {
        helper.setText(R.id.tab_name,item.getName());
        GlideApp.with(getContext()).load(item.getImage()).into((ImageView) helper.getView(R.id.tab_icon));
    }
}
