/*
 * Shows a paged list of evaluations chosen by the "who" and "type" extras, with pull-to-refresh
 * and automatic load-more. initData starts an automatic refresh. onRefresh and onLoadMore set the
 * page and call getData, and the callback sends the response's records to setResult or rolls the
 * page back on failure. setResult and finishRefresh read the SmartRefreshLayout state to decide
 * whether the response belongs to a header refresh, which replaces the list, or a footer load,
 * which appends to it.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.MoreEvaluationApi;
import com.tormetec.lawyerdove.http.response.MoreEvaluationModel;
import com.tormetec.lawyerdove.ui.adapter.MoreEvaluationAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class MoreEvaluationActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView rec;
    public MoreEvaluationAdapter adapter;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Empty-state view, shown only after a refresh that returns no records.
     */
    public View mNotDataView;
    /**
     * One-based page: reset by onRefresh, raised by onLoadMore and lowered again when a load-more
     * fails.
     */
    public int page = 1;
    public int size = 10;


    /**
     * Both this and who come from intent extras, default to -1, and are sent with the page on
     * every request.
     */
    public int type;
    public int who;

    /**
     * Closes only the indicator that is currently opening, so it is harmless when neither the
     * header nor the footer is active.
     */
    private void finishRefresh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new MoreEvaluationApi(who, type, page))
                .request(new HttpCallback<HttpData<MoreEvaluationModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<MoreEvaluationModel> data) {
                        // The response wraps the list, so the records are taken from the model
                        // before setResult decides whether to replace or append.
                        setResult(data.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only a footer load advanced the page, so only that case undoes it; a
                        // refresh stays on page 1.
                        if (smart.getState().isFooter) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new MoreEvaluationAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated with attachToRoot false, so it is not placed in the list until the adapter
        // shows it.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", -1);
        who = getIntent().getIntExtra("who", -1);
        setTitle("更多评价");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        // Goes through the listener set in initView, so onRefresh runs and loads page 1.
        smart.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment happens before the request and is undone if the request fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears the rows before the request, so a failed refresh shows an empty list rather than
        // old data.
        adapter.setList(null);
        getData();
    }

    /**
     * A response arriving when neither header nor footer is opening is ignored. Example: a refresh
     * with 0 records shows a toast and the empty view and turns off further loading. A load-more
     * with 10 records closes the footer and appends them after the existing rows.
     */
    private void setResult(List<MoreEvaluationModel.RecordsBean> data) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (data.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (data.size() < 1) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
                smart.finishRefreshWithNoMoreData();
            } else {
                // Runs while the state still reads as opening, so the right indicator is closed
                // before the rows change.
                finishRefresh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            if (data.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(data);
            }
        }
    }
}
