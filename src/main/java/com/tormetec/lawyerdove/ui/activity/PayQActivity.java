/*
 * Confirms a purchase described by intent extras and pays for it through WeChat in up to three
 * steps, all advanced by one button. The first tap creates an order and keeps it in data, then
 * requests payment parameters, keeps them in resultData and launches WeChat. Later taps reuse
 * whatever is already stored, so a tap after an unfinished payment skips both requests. The
 * created order is also published as sticky EventBus events, so a screen opened later can still
 * pick it up.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CreateOrderApi;
import com.tormetec.lawyerdove.http.request.PushOrderApi;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.http.response.MarkOrder;
import com.tormetec.lawyerdove.http.response.WXPayModel;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public final class PayQActivity extends MyActivity {

    @BindView(R.id.tv_hj_price)
    public TextView tvHjPrice;
    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.tv_type_name)
    public TextView tvTypeName;
    @BindView(R.id.tv_buy_name)
    public TextView tvBuyName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_pay_type)
    public TextView tvPayType;
    @BindView(R.id.tv_real_price)
    public TextView tvRealPrice;
    @BindView(R.id.tv_go_pay)
    public TextView tvGoPay;
    @BindView(R.id.tv_real_price1)
    public TextView tvRealPrice1;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.tv)
    public TextView tv;
    @BindView(R.id.tv_fs)
    public TextView tvFs;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.view)
    public View view;
    /**
     * Purchase type from the intent, or -1 if missing; types 1 and 3 change the label, and type 3
     * also shows the lawyer card.
     */
    public int type;
    public String name;
    /**
     * Price string shown unchanged in four views, each with the yuan sign.
     */
    public String price;
    /**
     * Order created by goCreateOrder; while it is null, the next tap goes to order creation.
     */
    public MarkOrder data;
    /**
     * Payment parameters from the server; once set, taps reuse them instead of requesting new
     * ones.
     */
    public WXPayModel resultData;
    /**
     * Stored by goWX and replaced on every payment attempt.
     */
    public IWXAPI api;
    /**
     * Id sent to CreateOrderApi, passed as the string the intent gave.
     */
    public String id;

    @Override
    public int getLayoutId() {
        return R.layout.mark_order_activity;
    }

    @Override
    public void initView()
    {
        type = getIntent().getIntExtra("type", -1);
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        id = getIntent().getStringExtra("id");

        // Types other than 1 and 3 leave the labels and the lawyer card as the layout declares
        // them.
        switch (type)
        {
            case 1:
                tv.setText("开通会员");
                break;

            case 3:
                llLawyer.setVisibility(View.VISIBLE);
                tv.setText("服务类型");
                tvFs.setText(getIntent().getStringExtra("desc"));

                // setLawyerInfo dereferences this Serializable extra, so type 3 needs the "lawyer"
                // extra to be present.
                LawyerInfo info = (LawyerInfo) getIntent().getSerializableExtra("lawyer");
                setLawyerInfo(info);
                break;
        }

        tvBuyName.setText(name);
        tvPrice.setText("￥" + price);
        tvRealPrice.setText("￥" + price);
        tvRealPrice1.setText("￥" + price);
        tvHjPrice.setText("￥" + price);
    }

    @Override
    public void initData()
    {

    }

    private void setLawyerInfo(LawyerInfo info)
    {
        GlideApp.with(getContext())
                .load(info.getLogo())
                .circleCrop()
                .into(ivUser);

        // An online value of 0 sets the offline icon as the view's background; any other value
        // sets the online icon.
        ivOnline.setBackgroundResource(info.getOnLine() == 0  ?  R.mipmap.icon_offline : R.mipmap.icon_line);
        tvName.setText(info.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(info.getPracticeArea());
        tvAddress.setText(info.getPracticeOrganization());
        tvTime.setText("执业" + info.getWorkYears() + "年");
        tvLabel.setText("擅长: " + info.getSpecialty());

    }

    @OnClick({R.id.tv_go_pay})
    public void onViewClicked() {
        // With no order yet, goCreateOrder runs creation, the payment request and the launch as
        // one chain.
        if (data == null)
        {
            goCreateOrder();
        }
        else
        {
            // Here the bare MarkOrder is posted sticky, while goCreateOrder posted it wrapped in a
            // PushStickyOrder; EventBus keeps the two as separate sticky events, keyed by class.
            EventBus.getDefault().postSticky(data);
            if (resultData == null)
            {
                //走支付
                goPushOrder(data);
            }
            else
            {
                //重新去支付
                goWX(resultData);
            }
        }
    }

    private void goCreateOrder()
    {
        EasyHttp.post(this)
                .api(new CreateOrderApi(type, id, name))
                .request(new HttpCallback<HttpData<MarkOrder>>(this)
                {
                    @Override
                    public void onSucceed(HttpData<MarkOrder> data)
                    {
                        // Qualified with PayQActivity.this because the callback parameter is also
                        // named data.
                        PayQActivity.this.data = data.getData();
                        // A null payload leaves data null, so the next tap tries to create the
                        // order again.
                        if (PayQActivity.this.data != null)
                        {
                            // Posted sticky so it stays available after this screen hands over to
                            // WeChat; OrderDetailActivity's goPay removes this same event type.
                            EventBus.getDefault().postSticky(new PushStickyOrder(type, PayQActivity.this.data));
                            goPushOrder(PayQActivity.this.data);
                        }
                    }
                });
    }

    private void goPushOrder(MarkOrder data)
    {
        EasyHttp.post(this)
                .api(new PushOrderApi(data.getId()))
                .request(new HttpCallback<HttpData<WXPayModel>>(this)
                {
                    @Override
                    public void onSucceed(HttpData<WXPayModel> data)
                    {
                        // Cached before WeChat is launched, so a later tap repeats the payment
                        // with the same parameters.
                        PayQActivity.this.resultData = data.getData();
                        goWX(resultData);
                    }
                });

    }


    private void goWX(WXPayModel model) {

        // Uses this activity as the context, with the app id taken from the server model.
        api = WXAPIFactory.createWXAPI(this, model.getAppid());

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

                api.sendReq(request);
            }
        };

        // Each call starts its own thread, which ends after sendReq returns.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
