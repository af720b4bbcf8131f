/*
 * Binds course cards for the home list: title, like and collect counts, a cover with rounded
 * corners, and a price block that depends on whether the course is free.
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

public class CourseAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {

    public CourseAdapter() {
        super(R.layout.item_home_course);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseInfo data) {
        helper.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_like, data.getLikeCount() + "喜欢")
                .setText(R.id.tv_share, data.getCllectCount() + "收藏");
        // 4dp is converted to pixels for the screen density before RoundedCorners is built. For
        // example, at density 2 it becomes (int) 8.0 = 8px.
        GlideApp.with(getContext()).load(data.getImageUrl()).transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics()))).into((ImageView) helper.getView(R.id.iv_image));
        // Only isFree equal to 1 counts as free: it shows the free tag and hides the time and
        // price labels. Any other value takes the paid branch.
        if (data.getIsFree() == 1) {
            helper.setGone(R.id.tv_free_tag, false).setGone(R.id.tv_limited_day, true)
                    .setGone(R.id.tv_vip_price, true).setGone(R.id.tv_old_price1, true)
                    .setGone(R.id.tv_old_price, true);
        } else {
            helper.setGone(R.id.tv_free_tag, true).
                    setGone(R.id.tv_old_price, false).setGone(R.id.tv_vip_price, false);
            // A vip price of 0 is shown as free for members. Otherwise the member price is shown
            // with its own label. The list price appears in both cases.
            if (data.getVipPrice() == 0) {
                helper.setText(R.id.tv_vip_price, "会员免费").
                        setText(R.id.tv_old_price, "￥" + data.getPrice());
            } else {
                helper.setText(R.id.tv_vip_price, "会员价￥" + data.getVipPrice()).
                        setText(R.id.tv_old_price, "￥" + data.getPrice());
            }
            // Both outcomes set the limited-day label, because rows are reused and an earlier
            // state would otherwise remain. Only a positive free time shows it.
            if (data.getFreeTime() > 0) {
                helper.setGone(R.id.tv_limited_day, false);
            } else {
                helper.setGone(R.id.tv_limited_day, true);
            }
        }
    }
}
