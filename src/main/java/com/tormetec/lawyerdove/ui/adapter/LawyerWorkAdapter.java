/*
 * Lists CourseInfo items in item_home_course rows with the title and the like and collect counts.
 * The cover image is loaded through Glide with rounded corners.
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

import org.jetbrains.annotations.NotNull;

public class LawyerWorkAdapter
        extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {

    public LawyerWorkAdapter() {
        super(R.layout.item_home_course);

    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseInfo item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_like, item.getLikeCount() + "喜欢")
                .setText(R.id.tv_share, item.getCllectCount() + "收藏");

        // The 4 dp corner radius is converted to pixels with the screen density and truncated to
        // int. For example, 4 dp at density 2.75 becomes 11 px.
        GlideApp.with(getContext()).load(item.getImageUrl())
                .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics())))
                .into((ImageView) helper.getView(R.id.iv_image));

    }
}
