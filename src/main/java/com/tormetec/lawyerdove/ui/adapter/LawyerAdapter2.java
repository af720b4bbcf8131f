/*
 * Shows MyAdvisory records in the same home_lawyer_item1 row used for lawyer listings. It fills
 * the same lawyer fields and then labels the consultation type.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.MyAdvisory;

import org.jetbrains.annotations.NotNull;

public class LawyerAdapter2 extends BaseQuickAdapter<MyAdvisory, BaseViewHolder> {

    public LawyerAdapter2() {
        super(R.layout.home_lawyer_item1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MyAdvisory item) {
        // The field mapping matches LawyerAdapter1: an onLine of 0 shows the offline badge, any
        // other value shows the online one, and the score gets a percent sign.
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_profession, "律师")
                .setBackgroundResource(R.id.iv_online, item.getOnLine() == 0 ? R.mipmap.icon_offline : R.mipmap.icon_line)
                .setText(R.id.tv_address, item.getPracticeArea())
                .setText(R.id.tv_time, "执业" + item.getWorkYears() + "年")
                .setText(R.id.tv_label, "擅长" + item.getSpecialty())
                .setText(R.id.tv_hpl, item.getScore() + "%")
                .setText(R.id.tv_yzx, item.getRaveReviews() + "")
        ;

        GlideApp.with(getContext()).load(item.getLogo()).circleCrop().into((ImageView) holder.getView(R.id.iv_avatar));

        // Types 1 to 4 map to phone, video, text-and-image consultation and case entrustment. Any
        // other value leaves tv_zxw with whatever text the recycled row already holds.
        switch (item.getConsultType()) {
            case 1:
                holder.setText(R.id.tv_zxw, "电话咨询");
                break;
            case 2:
                holder.setText(R.id.tv_zxw, "视频咨询");
                break;
            case 3:
                holder.setText(R.id.tv_zxw, "图文咨询");
                break;
            case 4:
                holder.setText(R.id.tv_zxw, "案件委托");
                break;
        }

    }
}
