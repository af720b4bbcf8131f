/*
 * Renders LawyerServiceType entries as cards in lawyer_type_item. Each card's background
 * alternates between two colors by position. The service type chooses the name, icon, description
 * and price.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.graphics.Color;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.LawyerServiceType;

import org.jetbrains.annotations.NotNull;

public class LawyerServiceTypeAdapter extends  BaseQuickAdapter<LawyerServiceType,BaseViewHolder> {

    public LawyerServiceTypeAdapter() {
        super(R.layout.lawyer_type_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LawyerServiceType item) {
        CardView cardView=holder.getView(R.id.ll_item);
        // Even adapter positions get the first color and odd positions get the second. Position 0
        // is #D9DEFC and position 1 is #DDF0FE.
        cardView.setCardBackgroundColor(Color.parseColor(holder.getAdapterPosition()%2==0?"#D9DEFC":"#DDF0FE"));
        // A times of 0 reads "不限次数" (unlimited uses). Otherwise unit and times combine, so unit 7
        // and times 3 give "7天3次". The unlimited-duration suffix is added only when serviceType is
        // 0.
        String desc=(item.getTimes()==0?"不限次数":(item.getUnit()+"天"+item.getTimes()+"次"))
                +(item.getServiceType()==0?",不限时长":"");
        switch (item.getServiceType()){
            //=1 电话咨询=2 视频咨询=3 图文咨询=4 案件委托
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
            // Case entrustment shows "限时免费" (free for a limited time) instead of a price and
            // blanks the description.
            case 4:
                holder.setText(R.id.tv_price,"限时免费");
                holder.setText(R.id.tv_name,"案件委托").setText(R.id.tv_desc,"").setImageResource(R.id.iv_type,R.mipmap.advsory_ic);
                break;

        }
    }
}
