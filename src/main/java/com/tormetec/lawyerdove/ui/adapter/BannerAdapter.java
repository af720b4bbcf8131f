/*
 * Feeds the banner carousel. Each BannerInfo becomes a full-size ImageView, and Glide loads its
 * getPic address into it.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.BannerInfo;
import com.tormetec.lawyerdove.ui.holder.ImageHolder;

import java.util.List;

public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<BannerInfo, ImageHolder> {


    public BannerAdapter(List<BannerInfo> dataList) {
        super(dataList);
    }

    public void updateData(List<BannerInfo> data) {
        // Appends to the current items rather than replacing them, then redraws every page.
        // Passing the same list twice shows each banner twice.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the picture to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerInfo data, int position, int size) {
        // If the load fails, the error_ic drawable is shown instead.
        GlideApp.with(holder.imageView.getContext())
                .load(data.getPic())
                .error(R.drawable.error_ic)
                .into(holder.imageView);
    }
}
