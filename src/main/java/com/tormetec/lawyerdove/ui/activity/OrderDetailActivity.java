/*
 * Loads one order by the id passed in the intent, fills a screen whose visible sections depend on
 * the order type, and turns a single action button into pay, confirm or review according to the
 * status. getDetail posts the request and hands the result to refreshView, which stores info and
 * orderStatus; the click handlers read those fields, so they act on the last loaded state.
 * Confirming, cancelling or reviewing ends by posting OrderChangeEvent. Because this activity
 * registers for that event in initView and unregisters in onDestroy, any such post while it is
 * alive, including the one from PJActivity, makes it fetch the detail again.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.OrderChangeEvent;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CancelOrderApi;
import com.tormetec.lawyerdove.http.request.OrderDetailApi;
import com.tormetec.lawyerdove.http.request.PushOrderApi;
import com.tormetec.lawyerdove.http.request.SureOrderApi;
import com.tormetec.lawyerdove.http.response.OrderInfo;
import com.tormetec.lawyerdove.http.response.WXPayModel;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class OrderDetailActivity extends MyActivity {

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_work_year)
    public AppCompatTextView tvWorkYear;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.iv_image)
    public AppCompatImageView ivImage;
    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.tv_lawyer_name)
    public AppCompatTextView tvLawyerName;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.tv_vip_name)
    public TextView tvVipName;
    @BindView(R.id.tv_limited)
    public AppCompatTextView tvLimited;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.iv_course)
    public AppCompatImageView ivCourse;
    @BindView(R.id.ll_vip)
    public LinearLayout llVip;
    @BindView(R.id.ll_info)
    public LinearLayout llInfo;
    @BindView(R.id.tv_vip_price)
    public TextView tvVipPrice;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_pay_type)
    public TextView tvPayType;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.ll_tips)
    public FrameLayout llTips;
    @BindView(R.id.tv_free_or_old_money)
    public AppCompatTextView tvFreeOrOldMoney;
    @BindView(R.id.ll_get_jf)
    public LinearLayout llGetJf;
    @BindView(R.id.tv_get_jf)
    public TextView tvGetJf;
    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.ll_service_type)
    public LinearLayout llServiceType;
    @BindView(R.id.tv_service_time)
    public TextView tvServiceTime;
    @BindView(R.id.ll_service_time)
    public LinearLayout llServiceTime;
    @BindView(R.id.tv_service_time_long)
    public TextView tvServiceTimeLong;
    @BindView(R.id.ll_service_time_long)
    public LinearLayout llServiceTimeLong;
    @BindView(R.id.ll_course)
    public LinearLayout llCourse;
    @BindView(R.id.tv_service_finish)
    public TextView tvServiceFinish;
    @BindView(R.id.ll_service_finish)
    public LinearLayout llServiceFinish;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_status_order)
    public TextView tvStatusOrder;
    /**
     * Order id from the intent, or -1 when the extra is missing; that value is still sent to the
     * detail, pay, confirm and cancel requests.
     */
    public int id;
    /**
     * Last loaded order, set by refreshView and handed to PJActivity by goPj; null until the first
     * detail response arrives.
     */
    public OrderInfo info;
    /**
     * Status of the last loaded order, which goRight dispatches on; while it is still the int
     * default 0, a tap on the right button does nothing.
     */
    public int orderStatus;

    @Override
    public int getLayoutId() {
        return R.layout.order_detail_activity;
    }

    @Override
    public void initView()
    {
        // Registers before initData starts the first fetch, so OrderChangeEvent posts from this
        // point on reach onEventBus; onDestroy undoes it.
        EventBusManager.register(this);
        id = getIntent().getIntExtra("id", -1);
    }

    @Override
    public void initData()
    {
        getDetail();
    }

    private void getDetail()
    {
        showDialog();
        EasyHttp.post(this)
                .api(new OrderDetailApi(id))
                .request(new HttpCallback<HttpData<OrderInfo>>(this)
                {
                    @Override
                    public void onSucceed(HttpData<OrderInfo> data)
                    {
                        // The payload goes straight into refreshView, and each later call
                        // overwrites the stored order and status.
                        refreshView(data.getData());
                    }
                });
    }

    /**
     * Sets the shared fields first, then the type-specific section, then the button state. It runs
     * again on every refetch, so a status that matches no case leaves the buttons as the previous
     * call set them.
     */
    private void refreshView(OrderInfo info)
    {
        this.info = info;
        tvPayType.setText("微信支付");
        // tvPrice shows the pay amount and tvRealPrice the total amount, each prefixed with the
        // yuan sign.
        tvPrice.setText("￥" + info.getPayAmount());
        tvRealPrice.setText("￥" + info.getTotalAmount());
        tvOrderNo.setText(info.getOrderNo());


        // Only order types 1, 3 and 4 change section visibility; any other type leaves every
        // section as the layout declares it.
        switch (info.getOrderType())
        {
            case 1://会员
                llVip.setVisibility(View.VISIBLE);
                tvVipName.setText(info.getCommodityName());
                tvTime.setText(info.getVipEndTime());
                llServiceType.setVisibility(View.GONE);
                break;

            case 3://法律服务
                llInfo.setVisibility(View.VISIBLE);
                llLawyer.setVisibility(View.VISIBLE);
                tvLawyerName.setText(info.getLawerName());
                tvProfession.setText("律师");
                // An online value of 0 picks the offline icon; any other value picks the online
                // icon.
                ivOnline.setImageResource(info.getOnLine() == 0  ? R.mipmap.icon_offline : R.mipmap.icon_line);
                tvLocalAddress.setText(info.getServiceArea());
                tvWorkYear.setText("执业" + info.getWorkYears() + "年");
                tvLabel.setText("擅长" + info.getSpecialty());
                tvServiceType.setText(info.getServiceName());
                GlideApp.with(getContext())
                        .load(info.getPhotoUrl())
                        .circleCrop()
                        .into(ivUser);

                break;

            case 4://法律课程
                tvServiceType.setVisibility(View.GONE);
                llCourse.setVisibility(View.VISIBLE);
                llServiceType.setVisibility(View.GONE);
                tvTitle.setText(info.getTitle());

                // The corner radius is 8dp converted to pixels for the screen density and
                // truncated by the int cast: at density 2.0 it is 16 px, and at 1.5 it is 12 px.
                GlideApp.with(getContext())
                        .load(info.getImageUrl())
                        .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics())))
                        .into(ivCourse);

                break;

        }

        // Stored so goRight can choose its action; the switch below only sets the cancel button's
        // visibility and the right button's label.
        orderStatus = info.getStatus();
        switch (orderStatus)
        {
            // Only status 1 shows the cancel button; statuses 2, 3, 4 and 94 hide it.
            case 1:
                tvCancel.setVisibility(View.VISIBLE);
                tvRight.setText("去支付");
                break;

            case 2:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("确认完成");
                break;

            case 3:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("去评价");
                break;

            // Statuses 94 and 4 only set a label; goRight has no case for them, so tapping the
            // button then does nothing.
            case 94:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("已关闭");
                break;

            case 4:
                tvCancel.setVisibility(View.GONE);
                tvRight.setText("已完成");
                break;

        }
    }

    /**
     * ButterKnife binds both buttons to this one method, which routes by view id.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancels the order named by the intent id, not by the loaded info.
                goCancelOrder(id);
                break;
            case R.id.tv_right:
                goRight();
                break;
        }
    }

    /**
     * Maps status 1 to payment, 2 to confirming completion and 3 to the review screen; every other
     * status, including the default 0 before data arrives, falls through with no action.
     */
    private void goRight()
    {
        switch (orderStatus)
        {
            case 1:
                goPay(id);
                break;

            case 2:
                goFinish();
                break;

            case 3:
                goPj();
                break;
        }
    }

    private void goPj()
    {
        // PJActivity reads the order back with getSerializableExtra under the same "bean" key, so
        // the key and the extra type must match on both sides.
        Intent intent = new Intent(getContext(), PJActivity.class);
        intent.putExtra("bean", info);
        startActivity(intent);
    }

    private void goFinish()
    {
        EasyHttp.post(this)
                .api(new SureOrderApi(id))
                .request(new HttpCallback<HttpData>(this)
                {
                    @Override
                    public void onSucceed(HttpData data)
                    {
                        // Only a response code of 200 counts as confirmed; any other code does
                        // nothing here.
                        if (data.getCode() == 200)
                        {
                            toast("确认完成");
                            // The refetch moves this screen to the new status. The event then goes
                            // to every registered subscriber, and that includes this activity's
                            // own onEventBus.
                            getDetail();
                            //通知其他界面刷新列表
                            EventBus.getDefault().post(new OrderChangeEvent(true));
                        }
                    }
                });
    }

    /**
     * Asks the server for payment parameters for this order and passes them to goWX; unlike
     * PayQActivity, nothing is cached, so each tap makes a new request.
     */
    private void goPay(int id)
    {
            // No check-out is paid here: its order must not show on the success screen.
            EventBus.getDefault().removeStickyEvent(PushStickyOrder.class);
            EasyHttp.post(this)
                    .api(new PushOrderApi(id))
                    .request(new HttpCallback<HttpData<WXPayModel>>(this)
                    {
                        @Override
                        public void onSucceed(HttpData<WXPayModel> data)
                        {
                            goWX(data.getData());
                        }
                    });

    }

    /*
       调起微信支付
     */
    private void goWX(WXPayModel model) {

        // The API instance is built from the app id in the server response, not from a fixed
        // value.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), model.getAppid());

        Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
            @Override
            public void run() {

                PayReq request = new PayReq(); //调起微信APP的对象
                //请求APP，配置付款请求
                request.appId = model.getAppid();
                request.partnerId = model.getPartnerid();
                request.prepayId = model.getPrepayid();
                request.packageValue = model.getPackageInfo();
                request.nonceStr = model.getNoncestr();
                request.timeStamp = model.getTimestamp();
                request.sign = model.getSign();

                // sendReq hands the request over to WeChat; its return value is not read here.
                api.sendReq(request);
            }
        };

        // Each call starts a new thread, and nothing joins or keeps it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void goCancelOrder(int id)
    {
        EasyHttp.post(this)
                .api(new CancelOrderApi(id))
                .request(new HttpCallback<HttpData>(this)
                {
                    @Override
                    public void onSucceed(HttpData data)
                    {
                        // On a 200 response, subscribers are told to refresh and this screen
                        // closes; any other code leaves it open.
                        if (data.getCode() == 200)
                        {
                            toast("清单已取消");
                            EventBus.getDefault().post(new OrderChangeEvent(true));
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onDestroy()
    {
        // Unregisters before super.onDestroy, so no OrderChangeEvent is delivered to a destroyed
        // screen.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so getDetail and the views it updates run on the UI thread
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OrderChangeEvent event)
    {
        getDetail();
    }
}
