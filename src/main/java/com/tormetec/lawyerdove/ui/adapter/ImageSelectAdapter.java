/*
 * Shows image strings in a three-column grid, each cell with a check box. A cell is checked when
 * its string appears in the list given to the constructor, which this adapter reads but never
 * changes.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyAdapter;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.hjq.base.BaseAdapter;

import java.util.List;

/**
 * 图片选择适配器
 */
public final class ImageSelectAdapter extends MyAdapter<String> {

    // 已选中列表
    public final List<String> mSelectImages;

    public ImageSelectAdapter(@NonNull Context context, List<String> images) {
        super(context);

        // The caller's list is kept by reference, so changes the caller makes to it show up the
        // next time cells are bound.
        mSelectImages = images;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public final class ViewHolder extends BaseAdapter.ViewHolder {

        public ImageView mImageView;
        public CheckBox mCheckBox;

        /**
         * Hands image_select_item to the base holder and looks up the image and check box once
         * here, so binding does no view lookups.
         */
        private ViewHolder() {
            super(R.layout.image_select_item);
            mImageView = findViewById(R.id.iv_image_select_image);
            mCheckBox = findViewById(R.id.iv_image_select_check);
        }

        @Override
        public void onBindView(int position) {
            String item = getItem(position);
            GlideApp.with(getContext()).load(item).into(mImageView);
            // The match is by string equality. The box is set on every bind, so a reused cell
            // never shows an earlier item's state.
            mCheckBox.setChecked(mSelectImages.contains(item));
        }
    }
}
