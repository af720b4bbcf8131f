/*
 * Binds lawyer cards for the home list: name, a fixed "律师" title, online icon, area, years in
 * practice, specialty, score, consult count and a circular logo.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.LawyerInfo;

import org.jetbrains.annotations.NotNull;

public class LawyerAdapter extends BaseQuickAdapter<LawyerInfo, BaseViewHolder> {
    public LawyerAdapter() {
        super(R.layout.home_lawyer_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LawyerInfo item) {
        // getOnLine equal to 0 picks the offline icon, and any other value picks the online one.
        // The score gets a percent sign, and the years go between "执业" and "年".
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_profession, "律师")
                .setBackgroundResource(R.id.iv_online, (item.getOnLine() == 0 ? R.mipmap.icon_offline : R.mipmap.icon_line))
                .setText(R.id.tv_address, item.getPracticeArea())
                .setText(R.id.tv_time, "执业" + item.getWorkYears() + "年")
                .setText(R.id.tv_label, "擅长: " + item.getSpecialty())
                .setText(R.id.tv_hpl, item.getScore() + "%")
                .setText(R.id.tv_yzx, item.getConsultNum() + "");

        // The logo is cropped to a circle. No error image is set here.
        GlideApp.with(getContext()).load(item.getLogo()).circleCrop().into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
