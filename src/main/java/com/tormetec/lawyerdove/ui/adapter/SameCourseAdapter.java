/*
 * Binds CourseInfo items passed in at construction into item_home_course2 rows, setting title,
 * like count and collect count labels, then loading the cover image with rounded corners through
 * Glide.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.CourseInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SameCourseAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {

    public SameCourseAdapter(List<CourseInfo> courseInfos) {
        super(R.layout.item_home_course2, courseInfos);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseInfo item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_like, item.getLikeCount() + "喜欢")
                .setText(R.id.tv_share, item.getCllectCount() + "收藏");

        GlideApp.with(getContext())
                .load(item.getImageUrl())
                .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getContext().getResources().getDisplayMetrics())))
                .into((ImageView) helper.getView(R.id.iv_image));
    }

}
