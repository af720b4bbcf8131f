/*
 * Binds the same course card as CourseAdapter, but into the item_home_course1 layout and without
 * the like and collect counts.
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

public class CourseAdapter1 extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {

    public CourseAdapter1() {
        super(R.layout.item_home_course1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseInfo data) {
        helper.setText(R.id.tv_title, data.getTitle());
        // The 4dp corner radius is converted to pixels for the current density, so density 3 gives
        // 12px.
        GlideApp.with(getContext()).load(data.getImageUrl()).transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics()))).into((ImageView) helper.getView(R.id.iv_image));
        // Free means isFree equals exactly 1. That branch shows only the free tag and hides the
        // price and time labels.
        if (data.getIsFree() == 1) {
            helper.setGone(R.id.tv_free_tag, false).setGone(R.id.tv_limited_day, true)
                    .setGone(R.id.tv_vip_price, true).setGone(R.id.tv_old_price1, true)
                    .setGone(R.id.tv_old_price, true);
        } else {
            helper.setGone(R.id.tv_free_tag, true).
                    setGone(R.id.tv_old_price, false).setGone(R.id.tv_vip_price, false);
            // A vip price of 0 shows the members-free text in place of a member price. The list
            // price is set either way.
            if (data.getVipPrice() == 0) {
                helper.setText(R.id.tv_vip_price, "会员免费").
                        setText(R.id.tv_old_price, "￥" + data.getPrice());
            } else {
                helper.setText(R.id.tv_vip_price, "会员价￥" + data.getVipPrice()).
                        setText(R.id.tv_old_price, "￥" + data.getPrice());
            }
            // The label is set in both outcomes so a reused row does not keep the previous
            // course's visibility.
            if (data.getFreeTime() > 0) {
                helper.setGone(R.id.tv_limited_day, false);
            } else {
                helper.setGone(R.id.tv_limited_day, true);
            }
        }
    }
}
