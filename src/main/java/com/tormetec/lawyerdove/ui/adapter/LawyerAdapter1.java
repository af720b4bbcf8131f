/*
 * Binds LawyerInfo records to home_lawyer_item1 rows. BaseQuickAdapter inflates the layout and
 * calls convert once per bound row, which fills the text views and loads the avatar.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.LawyerInfo;

import org.jetbrains.annotations.NotNull;

public class LawyerAdapter1 extends BaseQuickAdapter<LawyerInfo, BaseViewHolder> {

    public LawyerAdapter1() {
        super(R.layout.home_lawyer_item1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LawyerInfo item) {
        // Online status is compared only with 0. A value of 0 picks the offline badge, and any
        // other value picks the online one. A score of 98 shows as "98%".
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_profession, "律师")
                .setBackgroundResource(R.id.iv_online, item.getOnLine() == 0 ? R.mipmap.icon_offline : R.mipmap.icon_line)
                .setText(R.id.tv_address, item.getPracticeArea())
                .setText(R.id.tv_time, "执业" + item.getWorkYears() + "年")
                .setText(R.id.tv_label, "擅长" + item.getSpecialty())
                .setText(R.id.tv_hpl, item.getScore() + "%")
                .setText(R.id.tv_yzx, item.getRaveReviews() + "")
        ;

        // The avatar is cropped to a circle by Glide, using the adapter's context.
        GlideApp.with(getContext()).load(item.getLogo()).circleCrop().into((ImageView) holder.getView(R.id.iv_avatar));

    }
}
