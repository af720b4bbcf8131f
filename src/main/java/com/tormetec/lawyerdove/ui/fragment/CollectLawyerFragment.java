/*
 * Shows a paged, pull-to-refresh list of lawyers loaded through CollectApi for the "type"
 * argument, and sends taps either to a lawyer's detail screen or into a consultation flow. Refresh
 * resets page to 1 and clears the list, and load-more increments page. Both then call getData,
 * whose result goes to setResult. setResult reads the SmartRefreshLayout state (header or footer
 * opening) to decide whether to replace or append rows and how to end the spinner. The consult
 * path first fetches the lawyer's service types, shows them in AdvsoryDialog, and on selection
 * picks a destination from the stored "isVIP" flag, the service's isOrder value and its service
 * type.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CollectApi;
import com.tormetec.lawyerdove.http.request.LawyerServiceTypeApi;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.http.response.LawyerServiceType;
import com.tormetec.lawyerdove.ui.activity.BeforAdvisoryActivity;
import com.tormetec.lawyerdove.ui.activity.ChatActivity1;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.activity.CreateCaseActivity;
import com.tormetec.lawyerdove.ui.activity.LawyerDetailActivity;
import com.tormetec.lawyerdove.ui.adapter.LawyerAdapter1;
import com.tormetec.lawyerdove.ui.dialog.AdvsoryDialog;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * @Description: 收藏的律师
 */
public final class CollectLawyerFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * page is 1-based; onRefresh resets it and onLoadMore raises it before each request, and
     * onFail lowers it again after a failed load-more.
     */
    public int page = 1, size = 10;
    public LawyerAdapter1 adapter;
    /**
     * Read from the arguments in initView and sent with every CollectApi request.
     */
    public int type;
    /**
     * Empty-state view, inflated once in initRec and attached to the adapter only when a refresh
     * returns no rows.
     */
    public View mNotDataView;

    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity;
    }

    @Override
    public void initView() {
        // Relies on the fragment being built by newInstance, which stores "type"; -1 is used when
        // the key is absent.
        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    /**
     * Ends whichever animation is running, so callers need not know which gesture started the
     * request; if neither header nor footer is opening it does nothing.
     */
    private void finishRefresh() {
        if (smart.getState().isOpening && smart.getState().isHeader) {
            smart.finishRefresh();
        } else if (smart.getState().isOpening && smart.getState().isFooter) {
            smart.finishLoadMore();
        }
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rec.setLayoutManager(manager);
        adapter = new LawyerAdapter1();
        rec.setAdapter(adapter);
        // Inflated with rec as the layout parent but not attached, so the adapter can host it as
        // its empty view.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Only these two child ids raise item-child clicks; the switch below handles exactly these
        // two.
        adapter.addChildClickViewIds(R.id.ll_item,R.id.tv_zxw);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, whose rows are LawyerInfo objects.
                LawyerInfo lawyerInfo = (LawyerInfo) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.ll_item: //详情
                        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                        intent.putExtra("id",lawyerInfo.getId());
                        checkActivity(intent);
                        break;
                    case R.id.tv_zxw: //咨询
                        // Consulting needs this lawyer's service list first, so the dialog opens
                        // only after that request succeeds.
                        getLawyerServiceType(lawyerInfo.getId(),lawyerInfo);
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The first load starts the header animation, so it takes the same onRefresh path as a
        // manual pull.
        smart.autoRefresh();
    }

    private void getData() {
        // Requests the current page for this type; success hands the list to setResult, and
        // failure runs the rollback below.
        EasyHttp.post(this)
                .api(new CollectApi(type).setPage(page))
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {


                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> data) {
                        setResult(data.getData());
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

    /**
     * Example: a refresh returning 0 rows shows the toast, clears the list, attaches mNotDataView
     * and ends with no more data. A refresh returning 7 rows replaces the list. A load-more
     * returning 0 rows leaves the list as it is and ends the footer with no more data.
     */
    private void setResult(List<LawyerInfo> data) {
        if (smart.getState().isOpening && smart.getState().isHeader) {
            // Both this check and the next one are true for an empty list, so the toast and the
            // empty view appear together.
            if (data.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (data.size() < 1) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
                smart.finishRefreshWithNoMoreData();
            } else {
                // The spinner is closed here, before the adapter changes; the no-data branch
                // closes it through finishRefreshWithNoMoreData instead.
                finishRefresh();
                adapter.setList(data);
            }
        } else if (smart.getState().isOpening && smart.getState().isFooter) {
            if (data.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(data);
            }

        }
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public void goTelephone(String mobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; onFail lowers it again if this page fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears the rows at once, so the old list is gone while the new first page loads.
        adapter.setList(null);
        getData();
    }

    public static CollectLawyerFragment newInstance(int type) {
        CollectLawyerFragment fragment = new CollectLawyerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty service list gives a toast instead of the dialog. Failures are left to the base
     * HttpCallback.
     */
    private void getLawyerServiceType(int id, final LawyerInfo lawyerInfo) {
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(id))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {


                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> data) {
                        if(data.getData().size()==0){
                            toast("暂不支持服务");
                        }else{
                            showTypeDialog(data.getData(),lawyerInfo);
                        }
                    }
                });
    }


    private void showTypeDialog(List<LawyerServiceType> data,final LawyerInfo lawyerInfo) {
        new AdvsoryDialog.Builder(getContext())
                .setListener(new AdvsoryDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, LawyerServiceType data) {
                        Intent intent = new Intent();
                        // VIP status is read from the MMKV key "isVIP" each time a service is
                        // chosen.
                        final Boolean isVip = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                        EasyLog.print("isvip=" + isVip);
                        // Users who are not VIP and have not ordered this service (isOrder other
                        // than 1) go to the booking screens. All others are routed straight to the
                        // lawyer by phone, chat or case creation.
                        if (!isVip && data.getIsOrder() != 1) {
                            // Types 1 and 3 open BeforAdvisoryActivity with price, name and
                            // service id; type 4 opens CreateCaseActivity.
                            switch (data.getServiceType()) {
                                case 1:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", data.getMoney() + "");
                                    intent.putExtra("name", "电话咨询");
                                    intent.putExtra("id", data.getId() + "");
                                    intent.putExtra("lawyer", lawyerInfo);
                                    break;
                                case 2:
                                    intent.putExtra("name", "视频咨询");
                                    break;
                                case 3:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", data.getMoney() + "");
                                    intent.putExtra("name", "图文咨询");
                                    intent.putExtra("id", data.getId() + "");
                                    intent.putExtra("lawyer", lawyerInfo);
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    break;
                            }
                            // These extras are added whichever type matched; "lawyer" replaces the
                            // earlier value with the same object.
                            intent.putExtra("type", 3);
                            // Example: times 0 gives "不限次数"; unit 30 with times 5 gives "30天5次". A
                            // service type of 0 appends ",不限时长".
                            intent.putExtra("desc", (data.getTimes() == 0 ? "不限次数" : (data.getUnit() + "天" + data.getTimes() + "次")) + (data.getServiceType() == 0 ? ",不限时长" : ""));
                            intent.putExtra("lawyer", lawyerInfo);
                            checkActivity(intent);

                        } else {
                            // Type 1 dials the lawyer's mobile, type 3 opens chat using the
                            // lawyer's Huanxin id, and type 4 opens CreateCaseActivity.
                            switch (data.getServiceType()) {
                                case 1:
                                    goTelephone(lawyerInfo.getMobile());
                                    break;
                                case 2:
                                    intent.putExtra("name", "视频咨询");
                                    break;
                                case 3:
                                    // Without a Huanxin id no chat can be opened, so the user only
                                    // gets a toast.
                                    if (TextUtils.isEmpty(lawyerInfo.getHuanxinId()))
                                        toast("律师忙");
                                    else {
                                        Intent chatIntent = new Intent(getContext(), ChatActivity1.class);
                                        chatIntent.putExtra("userId", lawyerInfo.getHuanxinId());
                                        chatIntent.putExtra("name", lawyerInfo.getName());
                                        checkActivity(chatIntent);
                                    }
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    checkActivity(intent);
                                    break;
                            }
                        }
                        // The dialog is closed after every selection, whichever branch ran.
                        dialog.dismiss();
                    }
                })
                .setData(data)
                .show();

    }
}
