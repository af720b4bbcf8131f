/*
 * Shows a paged list of hot questions with pull-to-refresh and load-more. page holds the page
 * number to request: onRefresh resets it to 1 and clears the adapter, onLoadMore advances it, and
 * getData posts RecommendApi1 with type "hot" and that page. setResult then reads the refresh
 * layout's state to decide whether the response replaces the list (header open) or is appended
 * (footer open), and finishRefresh closes whichever part is open.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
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
import com.tormetec.lawyerdove.http.request.RecommendApi1;
import com.tormetec.lawyerdove.http.response.QAModel;
import com.tormetec.lawyerdove.http.response.QAModelOut;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.activity.QADetailActivity;
import com.tormetec.lawyerdove.ui.adapter.QAAdapter2;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class HotFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;

    public QAAdapter2 qaAdapter;
    public int page = 1;
    public int size = 10;

    @Override
    public int getLayoutId() {
        return R.layout.smart_view;
    }

    @Override
    public void initView() {
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Load-more starts by itself when the list is scrolled to its end, which then calls
        // onLoadMore.
        smart.setEnableAutoLoadMore(true);
        initRec();
    }


    private void initRec() {

        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        qaAdapter = new QAAdapter2();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(qaAdapter);
        // A tap on the row container opens QADetailActivity with the question's quiz id.
        qaAdapter.addChildClickViewIds(R.id.ll_item);
        qaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                QAModel qaModel = (QAModel) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), QADetailActivity.class);
                intent.putExtra("id", qaModel.getQuizId());
                startActivity(intent);
            }
        });

    }

    public static HotFragment newInstance() {
        return new HotFragment();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starting again from page 1 and emptying the adapter makes the response to this request
        // the whole list.
        page = 1;
        qaAdapter.setList(null);
        getData();
    }

    @Override
    public void autoRefresh() {
        smart.autoRefresh();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new RecommendApi1().setType("hot").setPage(page))
                .request(new HttpCallback<HttpData<QAModelOut>>(this) {
                    @Override
                    public void onSucceed(HttpData<QAModelOut> data) {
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
     * An empty first page shows a toast and finishes the header with no more data. An empty later
     * page finishes the footer with no more data, so load-more stops. For example, if page 3
     * returns 4 items they are appended, and if page 4 then returns 0 the footer closes with no
     * more data.
     */
    private void setResult(List<QAModel> list) {
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            if (list.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (list.size() < 1) {
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                qaAdapter.setList(list);
            }
        } else if (refreshState.isOpening && refreshState.isFooter) {
            if (list.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                qaAdapter.addData(list);
            }
        }
    }

    /**
     * Only the open part is closed: an open header finishes the refresh, an open footer finishes
     * load-more, and an idle layout is left as it is.
     */
    private void finishRefresh() {
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            smart.finishRefresh();
        } else if (refreshState.isOpening && refreshState.isFooter) {
            smart.finishLoadMore();
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request, so each load-more asks for the next page; a failed
        // request sets it back.
        page++;
        getData();
    }
}
