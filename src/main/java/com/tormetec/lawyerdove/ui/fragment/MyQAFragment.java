/*
 * Shows one type of question list, fetched page by page inside a refresh layout. The type comes
 * from the fragment arguments. A pull-down, or the first lazy load through autoRefresh, resets
 * page to 1 and empties the list, and reaching the bottom advances page. Both paths call getData,
 * which posts the type and page. setResult then reads the refresh layout's state to decide whether
 * to replace the list or append to it. The page counter and that layout state are what these
 * callbacks share, and tapping an item opens the question detail by its quiz id.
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
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CancelOrderApi;
import com.tormetec.lawyerdove.http.request.MyQaApi;
import com.tormetec.lawyerdove.http.response.QAModel;
import com.tormetec.lawyerdove.http.response.QAModelOut;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.activity.QADetailActivity;
import com.tormetec.lawyerdove.ui.adapter.QAAdapter1;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class MyQAFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Stores the type in the arguments bundle rather than a field, since Android restores
     * arguments when it re-creates the fragment; initView reads it back.
     */
    public static MyQAFragment newInstance(int type) {
        MyQAFragment fragment = new MyQAFragment();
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
    public QAAdapter1 adapter;

    @Override
    public void initView() {
        // Falls back to -1 only when no type was put in the arguments, as happens if the fragment
        // is built without newInstance.
        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void onLazyLoad() {
        // autoRefresh opens the header and calls onRefresh, so the first load runs the same path
        // as a pull-down.
        smart.autoRefresh();
    }

    public int page = 1;
    public int size = 10;

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new QAAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes the adapter's own data; the cast holds because only QAModel
                // lists are given to this adapter.
                QAModel qaModel = (QAModel) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), QADetailActivity.class);
                intent.putExtra("id", qaModel.getQuizId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request and is rolled back when the request fails, so
        // the next attempt loads that page again.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The old items are dropped before the request, so a failed refresh leaves an empty list
        // rather than stale rows.
        adapter.setList(null);
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new MyQaApi(type).setPage(page))
                .request(new HttpCallback<HttpData<QAModelOut>>(this) {

                    @Override
                    public void onSucceed(HttpData<QAModelOut> result) {
                        // Only the records are passed on; whether they replace or extend the list
                        // is decided from the layout state, not here.
                        setResult(result.getData().getRecords());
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

    private void setResult(List<QAModel> qaModelList) {
        // The state tells which request this reply belongs to. During a header refresh, 0 records
        // show the no-more-data toast and close the header in no-more-data mode, while 10 records
        // replace the list. During a load-more, 0 records close the footer in no-more-data mode
        // and 10 are appended. If neither is open, the records are dropped.
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            if (qaModelList.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (qaModelList.size() < 1) {
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                adapter.setList(qaModelList);
            }
        } else if (refreshState.isOpening && refreshState.isFooter) {
            if (qaModelList.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(qaModelList);
            }
        }
    }

    /**
     * Closes whichever animation is open, so the success and failure paths can share one call;
     * with nothing open it does nothing.
     */
    private void finishRefresh() {
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            smart.finishRefresh();
        } else if (refreshState.isOpening && refreshState.isFooter) {
            smart.finishLoadMore();
        }
    }

    /**
     * Lets a holder of this fragment reload from page 1 through the same autoRefresh path as the
     * first load.
     */
    public void refresh() {
        smart.autoRefresh();
    }

    private void goCancelOrder(int id) {
        EasyHttp.post(this)
                .api(new CancelOrderApi(id))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        if (result.getCode() == 200) {
                            toast("清单已取消");
                            smart.autoRefresh();
                        }
                    }

                });
    }

}
