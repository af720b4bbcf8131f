/*
 * Lists LawDoc search results for the "key" extra, paged with pull-to-refresh and load-more on a
 * SmartRefreshLayout. Refresh resets page to 1 and clears the list, load-more advances page, and
 * both then call getData, which posts LawDocApi1. setResult checks the layout state to replace the
 * list on a header refresh or append on a footer load, and finishRefresh closes whichever
 * indicator is open. Tapping a row opens DocDetailActivity with that document's book id.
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
import com.tormetec.lawyerdove.http.request.LawDocApi1;
import com.tormetec.lawyerdove.http.response.LawDoc;
import com.tormetec.lawyerdove.ui.adapter.LawDocAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 文档搜索列表
 */
public final class SearchDocActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * One-based page number shared by the refresh callbacks and getData; a failed load-more steps
     * it back.
     */
    public int page = 1;
    public int size = 10;
    public LawDocAdapter adapter;
    public View mNotDataView;
    public String key;

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        // Keyword sent with each page request; a missing extra leaves it null.
        key = getIntent().getStringExtra("key");
        setTitle("文书搜索");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new LawDocAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated with rec as parent but not attached; the adapter shows it only after a refresh
        // that returns no documents.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The item is looked up by position in the adapter's full data, which spans every
                // appended page.
                LawDoc lawDoc = (LawDoc) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("id", lawDoc.getBookId());
                intent.setClass(getContext(), DocDetailActivity.class);
                checkActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the first load by triggering onRefresh through the layout.
        smart.autoRefresh();
    }


    private void getData() {
        EasyHttp.post(this)
                .api(new LawDocApi1().setPage(page).setKey(key))
                .request(new HttpCallback<HttpData<List<LawDoc>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawDoc>> data) {
                        // The response data is the document list itself and is passed on
                        // unchanged.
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

    private void setResult(List<LawDoc> docs) {
        // Results are applied only while a header refresh or footer load is open; otherwise they
        // are dropped.
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {//下拉
            if (docs.size() == 0)
                toast(R.string.no_more_data);
            // An empty refresh clears the list, shows the empty view and finishes the header with
            // no more data; a non-empty one replaces the list.
            if (docs.size() < 1) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                adapter.setList(docs);
            }
        } else if (refreshState.isOpening && refreshState.isFooter) {//上拉
            // Example: on page 2 a reply of 3 documents is appended after page 1's; an empty reply
            // marks no more data and page stays 2.
            if (docs.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(docs);
            }
        }
    }

    private void finishRefresh() {
        RefreshState state = smart.getState();
        // Does nothing when no indicator is open.
        if (state.isOpening) {
            if (state.isHeader) {
                smart.finishRefresh();
            } else if (state.isFooter) {
                smart.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing before the request means a failed refresh leaves the list empty.
        page = 1;
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; a failed request undoes it.
        page++;
        getData();

    }
}
