/*
 * Checkout screen for a lawyer service order. It shows the lawyer card and price from Intent
 * extras and will not pay until the user's real name is known. It runs the same chain as
 * MakeOrderActivity: create the order, fetch payment parameters, launch payment, with data and
 * resultData caching results across taps. The contact block is filled from MMKV at start or from
 * an AddInfoEvent posted by AddMyInfoActivity, which is why it registers with the event bus in
 * initData and unregisters in onDestroy. Every PushStickyOrder it posts is tagged type 3.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.AddInfoEvent;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CreateOrderApi;
import com.tormetec.lawyerdove.http.request.PushOrderApi;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.http.response.MarkOrder;
import com.tormetec.lawyerdove.http.response.WXPayModel;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des: 调取支付
 */
public final class MakeServiceOrderActivity extends MyActivity {

    @BindView(R.id.tv_buy_name)
    TextView tvBuyName;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_fs)
    TextView tvFs;
    @BindView(R.id.tv_real_price1)
    TextView tvRealPrice1;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.iv_user)
    AppCompatImageView ivUser;
    @BindView(R.id.iv_online)
    AppCompatImageView ivOnline;
    @BindView(R.id.tv_label)
    AppCompatTextView tvLabel;
    @BindView(R.id.tv_time)
    AppCompatTextView tvTime;
    @BindView(R.id.tv_local_address)
    AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.tv_address)
    MaterialTextView tvAddress;
    @BindView(R.id.tv_profession)
    AppCompatTextView tvProfession;

    @BindView(R.id.tv_real_total_price)
    TextView tvRealTotalPrice;
    /**
     * Prompt shown when no real name is known. It and llInfo are kept mutually exclusive: exactly
     * one is visible after setInfo or setEvent.
     */
    @BindView(R.id.ll_add_info)
    FrameLayout llAddInfo;
    /**
     * This label's text gates payment; while it is empty, the pay button only shows a toast.
     */
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    private String name;
    /**
     * Read from extras and sent to CreateOrderApi, while the sticky event uses the constant 3
     * regardless of this value.
     */
    private int type;

    /**
     * Created order, null until a create succeeds; once it is set, taps never create another
     * order.
     */
    private MarkOrder data;
    /**
     * Cached payment parameters; when they are non-null, a tap relaunches payment directly.
     */
    private WXPayModel resultData;
    private IWXAPI api;

    private String id;
    private String price;

    @Override
    protected int getLayoutId() {
        return R.layout.make_service_order_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Registration comes first so that an AddInfoEvent posted while AddMyInfoActivity is on
        // top can update this screen.
        EventBusManager.register(this);
        type = getIntent().getIntExtra("type", -1);
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        id = getIntent().getStringExtra("id");
        String desc = getIntent().getStringExtra("desc");
        tvFs.setText(desc);
        // The lawyer extra is required, because setLawyerInfo dereferences it without a check.
        LawyerInfo lawyerInfo = (LawyerInfo) getIntent().getSerializableExtra("lawyer");
        setLawyerInfo(lawyerInfo);
        // Decides from stored data which of the two contact blocks is shown.
        setInfo();

        tvBuyName.setText(name);
        tvOrderPrice.setText("￥" + price);
        tvRealPrice.setText("￥" + price);
        tvRealPrice1.setText("￥" + price);
        // One price string fills all four amount labels; nothing is summed or discounted.
        tvRealTotalPrice.setText("￥" + price);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.ll_add_info, R.id.tv_go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_info:
                // This only opens the form; the entered details come back through setEvent, not
                // through an activity result.
                startActivity(AddMyInfoActivity.class);
                break;
            case R.id.tv_go_pay:
                // The name can come from MMKV or from AddInfoEvent; either way, an empty label
                // blocks every step of the payment chain.
                if (TextUtils.isEmpty(tvUserName.getText().toString())) {
                    toast("为了更好为您服务,请完成个人信息");
                    return;
                }
                // Resumes at the first missing step: create the order, then fetch parameters, then
                // reuse the cached ones.
                if (data == null) {
                    goCreateOrder();
                } else {
                    // This posts the cached MarkOrder itself as a sticky event, not a
                    // PushStickyOrder.
                    EventBus.getDefault().postSticky(data);
                    if (resultData == null) {
                        goPushOrder(data);
                    } else {
                        goWX(resultData);
                    }
                }
                break;
        }
    }

    /**
     * Runs on the main thread because it touches views, and it swaps the add-info prompt for the
     * filled contact block.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(AddInfoEvent event) {
        llAddInfo.setVisibility(View.GONE);
        llInfo.setVisibility(View.VISIBLE);
        tvUserName.setText(event.getName());
        tvPhone.setText(event.getPhome());
    }

    private void setInfo() {
        // Only the stored name decides which block is visible; the phone is shown as stored,
        // whatever its value.
        String realName = MMKVHelper.INSTANCE.decodeString("real_name");
        String phone = MMKVHelper.INSTANCE.decodeString("phone");
        if (TextUtils.isEmpty(realName)) {
            llAddInfo.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.GONE);
        } else {
            llAddInfo.setVisibility(View.GONE);
            llInfo.setVisibility(View.VISIBLE);
            tvUserName.setText(realName);
            tvPhone.setText(phone);
        }
    }


    private void setLawyerInfo(LawyerInfo info) {
        GlideApp.with(getContext())
                .load(info.getLogo())
                .circleCrop()
                .into(ivUser);
        // An online flag of 0 shows the offline icon; any other value shows the online icon.
        ivOnline.setBackgroundResource(info.getOnLine() == 0 ? R.mipmap.icon_offline : R.mipmap.icon_line);
        tvName.setText(info.getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(info.getPracticeArea());
        tvAddress.setText(info.getPracticeOrganization());
        // For example, 8 work years renders as "执业8年".
        tvTime.setText("执业" + info.getWorkYears() + "年");
        tvLabel.setText("擅长: " + info.getSpecialty());
    }

    private void goCreateOrder() {
        // Only a successful, non-null result is cached and continued. Otherwise data stays null
        // and the next tap creates again.
        EasyHttp.post(this)
                .api(new CreateOrderApi(type, id, name))
                .request(new HttpCallback<HttpData<MarkOrder>>(this) {
                    @Override
                    public void onSucceed(HttpData<MarkOrder> result) {
                        data = result.getData();
                        if (data != null) {
                            // The type is fixed at 3, so MakeOrderSuccActivity always takes its
                            // chat branch for orders from this screen.
                            EventBus.getDefault().postSticky(new PushStickyOrder(3, data));
                            goPushOrder(data);
                        }
                    }
                });
    }

    private void goPushOrder(MarkOrder data) {
        // The order id is sent to fetch payment parameters, and the result is cached before
        // launching so a retry skips this call.
        EasyHttp.post(this)
                .api(new PushOrderApi(data.getId()))
                .request(new HttpCallback<HttpData<WXPayModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<WXPayModel> data) {
                        // Here data is the HTTP wrapper, shadowing the field and the method
                        // parameter of the same name.
                        resultData = data.getData();
                        goWX(resultData);
                    }
                });
    }

    private void goWX(WXPayModel payModel) {
        // A new IWXAPI is created per launch for the server-given app id, replacing the previous
        // one in the field.
        api = WXAPIFactory.createWXAPI(this, payModel.getAppid());
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Every field is copied unchanged from the server response, so sign must match
                // exactly these values.
                PayReq request = new PayReq();
                request.appId = payModel.getAppid();//应用ID,调用接口的应用ID
                request.partnerId = payModel.getPartnerid();//商户号,申请接口的商户号
                request.prepayId = payModel.getPrepayid();//支付码,预支付交易会话ID
                request.packageValue = payModel.getPackageInfo();
                request.nonceStr = payModel.getNoncestr();//随机串，防重发
                request.timeStamp = payModel.getTimestamp();//时间戳，防重发
                request.sign = payModel.getSign();//签名
                api.sendReq(request);
            }
        };
        // The payment request is sent from a new background thread rather than the UI thread.
        new Thread(payRunnable).start();
    }
}
