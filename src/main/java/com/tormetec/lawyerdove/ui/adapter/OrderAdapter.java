/*
 * Renders OrderInfo items in order_item rows. Each row holds three alternative sections
 * (membership, lawyer service and course) plus a footer with the total and action buttons. convert
 * first picks and fills the section for the order type, then sets the footer buttons from the
 * order status. Both switches run on every bind. A recycled row keeps any view state that the
 * chosen branches do not reset.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.OrderInfo;

import org.jetbrains.annotations.NotNull;

public class OrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public OrderAdapter() {
        super(R.layout.order_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, OrderInfo item) {



        // Each handled type (1, 3, 4) sets the visibility of all three sections, where setGone(id,
        // true) hides a view. For those types, only the matching section is shown.
        switch (item.getOrderType()){
            case 1:
                // Type 1 uses the vip section with the commodity name and creation time. The total
                // amount goes into both tv_order_price and tv_price, under the label "合计 :"
                // (total).
                holder.setGone(R.id.ll_vip,false)
                        .setGone(R.id.ll_lawyer,true)
                        .setGone(R.id.ll_course,true)
                        .setText(R.id.tv_name,item.getCommodityName())
                        .setText(R.id.tv_time,item.getCreateTime())
                        .setText(R.id.tv_order_type,"合计 :")
                        .setText(R.id.tv_order_price,"￥ "+item.getTotalAmount())
                        .setText(R.id.tv_price,"￥ "+item.getTotalAmount())
                ;
                break;
            case 3:
                // tv_order_type is set twice in this chain and the later call wins. The label
                // therefore reads the service name followed by " :".
                holder.setGone(R.id.ll_vip,true)
                        .setGone(R.id.ll_lawyer,false)
                        .setText(R.id.tv_order_type,"合计 :")
                        .setGone(R.id.ll_course,true)
                        .setText(R.id.tv_lawyer_name,item.getLawerName())
                        .setText(R.id.tv_profession,"律师")
                        .setBackgroundResource(R.id.iv_online,item.getOnLine() == 0 ? R.mipmap.icon_offline : R.mipmap.icon_line)
                        .setText(R.id.tv_local_address, item.getServiceArea())
                        .setText(R.id.tv_work_year, "执业" + item.getWorkYears() + "年")
                        .setText(R.id.tv_label, "擅长" + item.getSpecialty())
                        .setText(R.id.tv_order_type,item.getServiceName()+" :")
                        .setText(R.id.tv_order_price,"￥ "+item.getTotalAmount())
                        .setText(R.id.tv_price,"￥ "+item.getTotalAmount())

                ;
                GlideApp.with(getContext()).load(item.getPhotoUrl()).circleCrop().into((ImageView) holder.getView(R.id.iv_user));


                break;
            case 4:
                holder.setGone(R.id.ll_vip,true)
                        .setGone(R.id.ll_lawyer,true)
                        .setGone(R.id.ll_course,false)
                            .setText(R.id.tv_title,item.getTitle())

                        .setText(R.id.tv_order_type,"合计 :")
                        .setText(R.id.tv_order_price,"￥ "+item.getTotalAmount())
                        .setText(R.id.tv_price,"￥ "+item.getTotalAmount())
                ;
                // Course covers get an 8 dp corner radius converted to pixels, for example 16 px
                // at density 2.
                GlideApp.with(getContext()).load(item.getImageUrl())
                        .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics())))
                        .into((ImageView) holder.getView(R.id.iv_course));
                break;
        }

        // Status 1 shows a cancel button and "去支付" (pay). Statuses 2, 3 and 4 hide cancel and show
        // "确认完成" (confirm completion), "去评价" (review) and "已完成" (completed). Every handled status
        // makes tv_right visible.
        switch (item.getStatus()){
            case 1:
                holder.setGone(R.id.tv_cancel,false)
                        .setText(R.id.tv_right,"去支付").setGone(R.id.tv_right,false);
                break;
            case 2:
                holder.setGone(R.id.tv_cancel,true)
                        .setText(R.id.tv_right,"确认完成").setGone(R.id.tv_right,false);
                break;
            case 3:
                holder.setGone(R.id.tv_cancel,true)
                        .setText(R.id.tv_right,"去评价").setGone(R.id.tv_right,false);
                break;
            case 4:
                holder.setGone(R.id.tv_cancel,true)
                        .setText(R.id.tv_right,"已完成").setGone(R.id.tv_right,false);
                break;
        }


    }
}
