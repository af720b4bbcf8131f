/*
 * Pages through a list of image URLs, making one zoomable PhotoView per page only when the pager
 * asks for it and loading its image with Glide. Because the PhotoView itself is returned as the
 * page key, isViewFromObject compares it by identity and destroyItem removes that same view from
 * the container. A tap on any image closes the hosting activity.
 */
package com.tormetec.lawyerdove.ui.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tormetec.lawyerdove.aop.SingleClick;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 *    desc   : 图片 Adapter
 */
public final class ImagePagerAdapter extends PagerAdapter
        implements View.OnClickListener {

    public final Activity mActivity;
    public final List<String> mData;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fresh view is made on every call; views are not reused, since destroyItem simply
        // removes them.
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnClickListener(this);
        GlideApp.with(container.getContext())
                .load(mData.get(position))
                .into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 图片点击事件
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        // Skips the call to finish when the activity is already closing, for example after an
        // earlier tap.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
