/*
 * Lists orders of one type in pages and lets the user act on each row. autoRefresh or a pull
 * resets page to 1, a load-more advances it, and getData posts the type and page. setResult uses
 * the refresh layout's state to replace or append rows, and shows the empty view when the first
 * page is empty. Row buttons cancel, pay, confirm or review an order depending on its status and
 * order type. Cancel and confirm broadcast an OrderChangeEvent instead of touching this list, and
 * pay fetches WeChat Pay parameters from the server and sends them to the WeChat app on a worker
 * thread.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.event.OrderChangeEvent;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CancelOrderApi;
import com.tormetec.lawyerdove.http.request.OrderApi;
import com.tormetec.lawyerdove.http.request.PushOrderApi;
import com.tormetec.lawyerdove.http.request.SureOrderApi;
import com.tormetec.lawyerdove.http.response.OrderInfo;
import com.tormetec.lawyerdove.http.response.OrderList;
import com.tormetec.lawyerdove.http.response.WXPayModel;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.activity.OrderDetailActivity;
import com.tormetec.lawyerdove.ui.activity.PJActivity;
import com.tormetec.lawyerdove.ui.adapter.OrderAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class OrderFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Keeps the type in the arguments bundle so it survives the fragment being re-created;
     * initView reads it back, with -1 if it is absent.
     */
    public static OrderFragment newInstance(int type) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity;
    }

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public int type;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public OrderAdapter adapter;

    @Override
    public void initView() {
        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void onLazyLoad() {
        smart.autoRefresh();
    }

    public int page = 1;
    public int size = 10;
    /**
     * Inflated once in initRec and set as the adapter's empty view only when a header refresh
     * returns no orders.
     */
    public View notDataView;

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new OrderAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Passing rec as the parent with attachToRoot false gives the view layout params from the
        // list without adding it to the list; the adapter places it later.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Each of these views must exist in the item layout for its click to reach the switch
        // below; a view not registered here gets no child click.
        adapter.addChildClickViewIds(R.id.ll_item,R.id.tv_cancel, R.id.tv_right);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                OrderInfo orderInfo = (OrderInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        intent.putExtra("id", orderInfo.getId());
                        checkActivity(intent);
                        break;
                    case R.id.tv_cancel:
                        goCancelOrder(orderInfo.getId());
                        break;
                    case R.id.tv_right:
                        // The right-hand button depends on the status: 1 pays, 2 confirms
                        // completion and 3 opens the review screen, the last two only for order
                        // type 3. So an order with status 2 and order type 1 does nothing, and
                        // status 4 or any other value is also ignored.
                        switch (orderInfo.getStatus()) {
                            case 1:
                                goPay(orderInfo.getId());
                                break;
                            case 2:
                                if (orderInfo.getOrderType() == 3) {
                                    sureToFinishOrder(orderInfo.getId());
                                }
                                break;
                            case 3:
                                //评价
                                if (orderInfo.getOrderType() == 3) {
                                    Intent pjintent = new Intent(getContext(), PJActivity.class);
                                    // The whole OrderInfo goes in as an extra, which requires it
                                    // to be Serializable or Parcelable.
                                    pjintent.putExtra("bean", orderInfo);
                                    startActivity(pjintent);
                                }
                                break;
                            case 4:
                                break;
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request and set back in onFail if it fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        adapter.setList(null);
        getData();
    }

    private void getData() {
        // Type 0 is sent as null rather than the string "0"; any other type, for example 2, is
        // sent as "2".
        EasyHttp.post(this)
                .api(new OrderApi(type == 0 ? null : String.valueOf(type)).setPage(page))
                .request(new HttpCallback<HttpData<OrderList>>(this) {

                    @Override
                    public void onSucceed(HttpData<OrderList> result) {
                        setResult(result.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed load-more sets its page back, so the next one asks for it again.
                        if (smart.getState().isFooter) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    private void setResult(List<OrderInfo> orderInfos) {
        // For a header refresh, an empty page toasts, installs notDataView and closes the header
        // in no-more-data mode, while a non-empty page replaces the rows. For a load-more, an
        // empty page closes the footer in no-more-data mode and a non-empty page is appended. With
        // neither open, the reply is ignored.
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            if (orderInfos.size() == 0) {
                toast(R.string.no_more_data);
                adapter.setEmptyView(notDataView);
            }
            if (orderInfos.size() < 1) {
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                adapter.setList(orderInfos);
            }
        } else if (refreshState.isOpening && refreshState.isFooter) {
            if (orderInfos.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(orderInfos);
            }
        }
    }

    /**
     * Closes whichever of header or footer is open, letting success and failure share it; it does
     * nothing when neither is open.
     */
    private void finishRefresh() {
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            smart.finishRefresh();
        } else if (refreshState.isOpening && refreshState.isFooter) {
            smart.finishLoadMore();
        }
    }

    public void refresh() {
        smart.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the server to mark the order complete. Only a reply code of 200 counts; the list is not
     * reloaded here, and the change is posted as OrderChangeEvent(true) for its subscribers.
     */
    private void sureToFinishOrder(int id) {
        EasyHttp.post(this)
                .api(new SureOrderApi(id))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        if (result.getCode() == 200) {
                            toast("确认完成");
                            EventBus.getDefault().post(new OrderChangeEvent(true));
                        }
                    }

                });
    }

    /**
     * Follows the same pattern as sureToFinishOrder: on code 200 it toasts and posts
     * OrderChangeEvent(true) rather than refreshing this list.
     */
    private void goCancelOrder(int id) {
        EasyHttp.post(this)
                .api(new CancelOrderApi(id))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        if (result.getCode() == 200) {
                            toast("清单已取消");
                            EventBus.getDefault().post(new OrderChangeEvent(true));
                        }
                    }

                });
    }

    private void goPay(int id) {
        // No check-out is paid here: its order must not show on the success screen.
        EventBus.getDefault().removeStickyEvent(PushStickyOrder.class);
        EasyHttp.post(this)
                .api(new PushOrderApi(id))
                .request(new HttpCallback<HttpData<WXPayModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<WXPayModel> result) {
                        // The reply holds the payment fields prepared by the server; they are
                        // passed on unchanged.
                        goWX(result.getData());
                    }

                });
    }

    private void goWX(WXPayModel wxPayModel) {
        // The app id comes from the server reply, not from a value fixed in the app.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), wxPayModel.getAppid());
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Each field is copied as received, because the sign value covers them; changing
                // any one would make the request fail WeChat's signature check.
                PayReq request = new PayReq();
                request.appId = wxPayModel.getAppid();
//商户号
                request.partnerId = wxPayModel.getPartnerid();
//预支付交易会话ID
                request.prepayId = wxPayModel.getPrepayid();
//扩展字段
                request.packageValue = wxPayModel.getPackageInfo();
//随机字符串
                request.nonceStr = wxPayModel.getNoncestr();
//时间戳
                request.timeStamp = wxPayModel.getTimestamp();
//签名
                request.sign = wxPayModel.getSign();
                msgApi.sendReq(request);
            }
        };
// 异步调用客户端支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
