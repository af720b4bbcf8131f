/*
 * Shows paged lawyer search results for the keyword passed in the "key" extra, and starts a
 * consultation order from a result. A pull-down refresh resets the page counter to 1 and clears
 * the list. A load-more increments the counter. Both then call getData, and setResult either
 * replaces or appends rows depending on which indicator of the refresh layout is open. Tapping a
 * row opens the lawyer's details; tapping its consult button fetches the lawyer's service types
 * and shows a picker dialog that leads to the order screen.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.FastLawyersApi;
import com.tormetec.lawyerdove.http.request.LawyerServiceTypeApi;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.http.response.LawyerServiceType;
import com.tormetec.lawyerdove.ui.adapter.LawyerAdapter;
import com.tormetec.lawyerdove.ui.dialog.AdvsoryDialog;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * description 律师
 */
public final class SearchLawyerActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * Created in initRec. It holds every page loaded so far, and item clicks index into its data
     * by position.
     */
    public LawyerAdapter adapter;
    /**
     * Empty-state view, inflated once in initRec and attached only when a refresh returns no
     * lawyers.
     */
    public View mNotDataView;
    /**
     * Next page to request, counted from 1. onRefresh resets it, onLoadMore raises it, and a
     * failed load-more lowers it again.
     */
    public int page = 1;
    public int size = 10;
    public String key;
    public String categoryId = "";

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key");
        setTitle("律师搜索");
        // Both listeners route back into this activity, so the autoRefresh in initData and every
        // later pull end in onRefresh or onLoadMore.
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Lets the layout call onLoadMore by itself when the list is scrolled to the bottom.
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new LawyerAdapter();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec , false);
        // Only these two child views report clicks; the switch below tells them apart by view id.
        adapter.addChildClickViewIds(R.id.ll_item, R.id.tv_zxw);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, which is every loaded page
                // joined in order.
                LawyerInfo item = ((LawyerAdapter) adapter).getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        checkActivity(intent);
                        break;
                    case R.id.tv_zxw:
                        getLawyerServiceType(item.getId(),item);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Starts the refresh animation, which calls onRefresh and so loads page 1 when the screen
        // first shows.
        smart.autoRefresh();
    }

    /**
     * Closes whichever indicator is open: the header after a refresh, or the footer after a
     * load-more. In any other state it does nothing.
     */
    private void finishRefresh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The list is emptied before the request, so a failed refresh leaves an empty list rather
        // than the old results.
        adapter.setList(null);
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new FastLawyersApi(key,page))
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> data) {
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page is asked for again on the next load-more.
                        if (smart.getState().isFooter) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }
    /**
     * Chooses by the layout state when the page arrives. With the header open the page replaces
     * the list; with the footer open it is appended. An empty refresh shows the empty view and
     * marks no more data, and an empty load-more marks the end the same way. A result that arrives
     * when neither indicator is open is dropped.
     */
    private void setResult(List<LawyerInfo> result) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // This check and the next hold for the same empty list, so an empty refresh gets the
            // toast and the empty view together.
            if (result.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (result.size() < 1) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                adapter.setList(result);
            }
        } else if (state.isOpening && state.isFooter) {
            if (result.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(result);
            }
        }
    }
    /**
     * Fetches the service types this lawyer offers, by id. An empty list only shows a toast;
     * otherwise the list goes to the picker dialog.
     */
    private void getLawyerServiceType(int id, LawyerInfo info) {
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(id))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> data) {
                        if (data.getData().size() == 0){
                            toast("暂不支持服务");
                        }else {
                            showTypeDialog(data.getData(),info);
                        }
                    }
                });
    }
    private void showTypeDialog(List<LawyerServiceType> list, LawyerInfo info) {
        new AdvsoryDialog.Builder(getContext())
                .setListener(new AdvsoryDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, LawyerServiceType type) {
                        Intent intent = new Intent(getContext(), MakeOrderActivity.class);
                        // Order type 3, with the id and price converted to strings, is what this
                        // screen hands to MakeOrderActivity for a lawyer service.
                        intent.putExtra("type",3);
                        intent.putExtra("id",""+type.getId());
                        intent.putExtra("price",""+type.getMoney());
                        intent.putExtra("serviceId",type.getServiceType());
                        // Builds the plan text. With times 0 it is the unlimited-count phrase;
                        // otherwise it is unit, the day marker, times and the count marker, so
                        // unit 30 and times 5 give 30天5次. Service type 0 adds the
                        // unlimited-duration phrase.
                        intent.putExtra("desc",(type.getTimes() == 0? "不限次数" : type.getUnit()+"天"+type.getTimes()+"次") + (type.getServiceType() == 0? ",不限时长" : ""));
                        // Service types 1 to 4 each set a display name; any other value leaves the
                        // name extra unset.
                        switch (type.getServiceType()) {
                            case 1:
                                intent.putExtra("name","电话咨询");
                                break;
                            case 2:
                                intent.putExtra("name","视频咨询");
                                break;
                            case 3:
                                intent.putExtra("name","图文咨询");
                                break;
                            case 4:
                                intent.putExtra("name","案件委托");
                                break;
                        }
                        intent.putExtra("lawyer",info);
                        checkActivity(intent);
                        // The dialog is dismissed only after the order screen has been started.
                        dialog.dismiss();
                    }
                })
                .setData(list)
                .show();
    }
}
