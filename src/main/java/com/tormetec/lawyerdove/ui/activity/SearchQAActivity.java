/*
 * Shows paged question-and-answer search results for the keyword in the "key" extra. onRefresh and
 * onLoadMore set the shared page field and call getData. getData sends the page and keyword
 * through RecommendApi2 and hands the response's records to setResult. setResult replaces or
 * appends rows according to which indicator of the refresh layout is open. Tapping a row opens its
 * detail screen by quiz id.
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
import com.tormetec.lawyerdove.http.request.RecommendApi2;
import com.tormetec.lawyerdove.http.response.QAModel;
import com.tormetec.lawyerdove.http.response.QAModelOut;
import com.tormetec.lawyerdove.ui.adapter.QAAdapter1;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * description 问答
 */
public final class SearchQAActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * Created in initRec; it accumulates every loaded page, and click positions index into its
     * data.
     */
    public QAAdapter1 adapter;
    public View mNotDataView;
    /**
     * Next page to request, counted from 1. onRefresh resets it, onLoadMore raises it, and a
     * failed load-more lowers it again.
     */
    public int page = 1;
    public int size = 10;
    /**
     * Keyword from the launching intent, sent with every page request.
     */
    public String key;

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key");
        setTitle("问答搜索");
        // Both listeners call back into this activity, so the autoRefresh in initData lands in
        // onRefresh.
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new QAAdapter1();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adapter);
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec , false);
        // Only the row container reports clicks, so the handler below needs no switch on the view
        // id.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Each row is opened by its quiz id, not by its position.
                QAModel item = ((QAAdapter1) adapter).getData().get(position);
                Intent intent = new Intent(getContext(), QADetailActivity.class);
                intent.putExtra("id", item.getQuizId());
                checkActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Triggers onRefresh through the listener set in initView, which loads page 1.
        smart.autoRefresh();
    }

    /**
     * Closes the open indicator, header or footer; it does nothing when neither is open.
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
        // Old rows are cleared before the request, so a failed refresh leaves the list empty.
        adapter.setList(null);
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new RecommendApi2()
                .setPage(page)
                .setKey(key)
                )
                .request(new HttpCallback<HttpData<QAModelOut>>(this) {
                    @Override
                    public void onSucceed(HttpData<QAModelOut> data) {
                        // Only the records of the response reach setResult; the rest of the
                        // wrapper is not used here.
                        setResult(data.getData().getRecords());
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
     * With the header open, the records replace the list. An empty first page shows the empty view
     * and marks no more data. With the footer open, records are appended, and an empty page marks
     * the end. Results that arrive when neither indicator is open are ignored.
     */
    private void setResult(List<QAModel> result) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // This toast and the empty view below both fire for the same empty refresh.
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
}
