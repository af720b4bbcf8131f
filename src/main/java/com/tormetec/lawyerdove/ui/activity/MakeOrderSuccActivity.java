/*
 * Shows the receipt for a paid order and routes the user onward. The order arrives as a sticky
 * PushStickyOrder when initData registers with the event bus, and it is stored in msg and used to
 * fill the labels. The OK button clears the activity stack down to HomeActivity and then branches
 * on the order's type.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.CreateQaSuccEvent;
import com.tormetec.lawyerdove.event.OpenSuccEvent;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des: 支付成功
 */
public final class MakeOrderSuccActivity extends MyActivity {
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_ok)
    TextView tvOk;


    private int type;
    /**
     * Last received order. The OK handler reads it, so it must be set before that button is
     * tapped.
     */
    private PushStickyOrder msg;

    @Override
    protected int getLayoutId() {
        return R.layout.order_succ_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Registering delivers any sticky PushStickyOrder that was already posted, so views must
        // already be bound at this point.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this instance.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true)
    public void onMoonEvents(PushStickyOrder msg) {
        if (msg != null) {
            this.msg = msg;
            // The order amount and the paid amount come from different getters, so the two labels
            // may differ.
            tvPrice.setText("￥" + msg.getData().getTotalAmount());
            tvOrderInfo.setText("订单信息：" + msg.getData().getCommodityName());
            tvOrderNo.setText("订单编号：" + msg.getData().getOrderNo());
            tvOrderPrice.setText("订单金额：￥" + msg.getData().getTotalAmount());
            tvRealPrice.setText("实付金额：￥" + msg.getData().getPayAmount());
        }
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        Intent intent = new Intent();
        // This closes every activity except HomeActivity, so each branch below opens its screen on
        // top of home. Types other than 1, 3, 4 and 5 only clear the stack.
        ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
        switch (msg.getType()) {
            case 1:
                // For type 1, isVIP is stored in MMKV and OpenSuccEvent is broadcast so other
                // screens can react.
                MMKVHelper.INSTANCE.encode("isVIP", true);
                EventBus.getDefault().post(new OpenSuccEvent(true));
                finish();
                break;
            case 3:
                // For type 3, chat with the lawyer opens using the order's huanxin id and lawyer
                // name.
                Intent chatIntent = new Intent(getContext(), ChatActivity1.class);
                chatIntent.putExtra("userId", msg.getData().getHuanxinId());
                chatIntent.putExtra("name", msg.getData().getLawyerName());
                checkActivity(chatIntent);
                break;
            case 4:
                // For type 4, the course detail opens, keyed by the commodity id.
                intent.setClass(this, CourseDetailActivity.class);
                intent.putExtra("id", msg.getData().getCommodityId());
                startActivity(intent);
                break;
            case 5:
                // For type 5, a CreateQaSuccEvent is posted and the user's question list opens.
                EventBus.getDefault().post(new CreateQaSuccEvent(true));
                intent.setClass(this, MyQaActivity.class);
                startActivity(intent);
                break;
        }
    }
}
