package com.tormetec.lawyerdove.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormetec.lawyerdove.event.OrderChangeEvent;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.ui.activity.MakeOrderSuccActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of a payment to this screen: a paid check-out (its order posted sticky)
 * opens the payment-success screen, a payment from my orders is told in a toast and reloads them,
 * a cancelled or failed one is told in a toast.
 */
public final class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This keeps getIntent in step with the latest result from WeChat.
        setIntent(intent);
        // A reused screen gets later results here rather than in onCreate, so both places handle
        // them.
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        // Only payment results are acted on; any other response just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // A sticky PushStickyOrder marks a check-out payment. It is left in place here.
                if (EventBus.getDefault().getStickyEvent(PushStickyOrder.class) != null) {
                    startActivity(new Intent(this, MakeOrderSuccActivity.class));
                } else {
                    ToastUtils.show("支付成功");
                    // Without one, the payment came from my orders, which reload on this event.
                    EventBus.getDefault().post(new OrderChangeEvent(true));
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show("支付已取消");
            } else {
                ToastUtils.show("支付失败");
            }
        }
        // The screen always finishes: it only receives the result and shows nothing of its own.
        finish();
    }
}
