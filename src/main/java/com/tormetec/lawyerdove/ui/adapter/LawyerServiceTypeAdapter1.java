/*
 * Uses the same card binding as LawyerServiceTypeAdapter for LawyerServiceType items in
 * lawyer_type_item. Colors alternate by position, and the service type picks the label, icon,
 * description and price.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.graphics.Color;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.LawyerServiceType;

import org.jetbrains.annotations.NotNull;

public class LawyerServiceTypeAdapter1 extends  BaseQuickAdapter<LawyerServiceType,BaseViewHolder> {

    public LawyerServiceTypeAdapter1() {
        super(R.layout.lawyer_type_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LawyerServiceType item) {

        CardView cardView=holder.getView(R.id.ll_item);
        // The parity of the adapter position picks the color: positions 0, 2 and 4 get #D9DEFC,
        // while 1, 3 and 5 get #DDF0FE.
        cardView.setCardBackgroundColor(Color.parseColor(holder.getAdapterPosition()%2==0?"#D9DEFC":"#DDF0FE"));
        // A times of 0 gives "不限次数". A times of 2 with unit 30 gives "30天2次".
        String desc=(item.getTimes()==0?"不限次数":(item.getUnit()+"天"+item.getTimes()+"次"))
                +(item.getServiceType()==0?",不限时长":"");
        // Types 1 to 3 (phone, video, text consultation) show the description and a price prefixed
        // with ￥. Type 4 shows a fixed free label. Other values leave the row's previous texts and
        // icon in place.
        switch (item.getServiceType()){
            case 1:
                holder.setText(R.id.tv_name,"电话咨询").setImageResource(R.id.iv_type,R.mipmap.dh_ic);
                holder.setText(R.id.tv_desc,desc).setText(R.id.tv_price,"￥"+ item.getMoney());
                break;
            case 2:
                holder.setText(R.id.tv_name,"视频咨询").setImageResource(R.id.iv_type,R.mipmap.sp_ic).setText(R.id.tv_desc,desc).setText(R.id.tv_price,"￥"+ item.getMoney());
                break;
            case 3:
                holder.setText(R.id.tv_name,"图文咨询").setImageResource(R.id.iv_type,R.mipmap.tw_ic).setText(R.id.tv_desc,desc).setText(R.id.tv_price,"￥"+ item.getMoney());
                break;
            case 4:
                holder.setText(R.id.tv_price,"限时免费");
                holder.setText(R.id.tv_name,"案件委托").setText(R.id.tv_desc,"").setImageResource(R.id.iv_type,R.mipmap.advsory_ic);
                break;

        }

    }
}
