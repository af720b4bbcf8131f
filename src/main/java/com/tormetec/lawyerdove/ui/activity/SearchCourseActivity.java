/*
 * Shows course search results for the "key" extra in a paged list with pull-to-refresh and
 * load-more. Each refresh or load-more sets page and calls getData, which posts CourseTypeApi;
 * setResult then reads the SmartRefreshLayout state to decide whether the records replace the list
 * after a header refresh or are appended after a footer load. finishRefresh closes whichever
 * indicator is open. page is the state shared by the callbacks and the request, and initData's
 * autoRefresh starts the first load.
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
import com.tormetec.lawyerdove.http.request.CourseTypeApi;
import com.tormetec.lawyerdove.http.response.CourseInfo;
import com.tormetec.lawyerdove.http.response.CourseModel;
import com.tormetec.lawyerdove.ui.adapter.CourseAdapter1;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 课程搜索列表
 */
public final class SearchCourseActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * One-based page number, reset to 1 on refresh, raised by load-more and lowered again when a
     * load-more request fails.
     */
    public int page = 1;
    public int size = 10;
    public String categoryId = "";
    public View mNotDataView;
    public CourseAdapter1 adapter;
    public String key;

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        // Search keyword sent with every page request; it is not changed after this point.
        key = getIntent().getStringExtra("key");
        setTitle("课程搜索");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new CourseAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated against rec without attaching it, so it gets RecyclerView layout params; the
        // adapter shows it only after a refresh that returns nothing.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Clicks are registered on the ll_item child view rather than on the whole row.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, which can span several appended
                // pages.
                CourseInfo courseInfo = (CourseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("id", courseInfo.getVidoId());
                checkActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Triggers onRefresh through the layout, so the first page loads with the header indicator
        // open.
        smart.autoRefresh();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new CourseTypeApi().setPage(page).setKey(key))
                .request(new HttpCallback<HttpData<CourseModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<CourseModel> data) {
                        // The list is taken from the records of the CourseModel wrapper.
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

    private void setResult(List<CourseInfo> records) {
        // The state is read while the indicator is still open; if neither a header refresh nor a
        // footer load is open, the records are dropped.
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {//下拉
            // The toast shows for an empty first page, just before the empty view is set.
            if (records.size() == 0)
                toast(R.string.no_more_data);
            if (records.size() < 1) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
                // An empty refresh clears the list, shows the empty view and finishes the header
                // with the no-more-data flag set.
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                adapter.setList(records);
            }
        } else if (refreshState.isOpening && refreshState.isFooter) {//上拉
            // Example: with page advanced to 3, an empty reply marks the footer as having no more
            // data and page stays 3; a reply with 10 items is appended after the earlier pages.
            if (records.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(records);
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
        // The list is cleared before the request, so it stays empty if the request fails.
        page = 1;
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request and set back if the request fails, so the next pull asks
        // for that page again.
        page++;
        getData();

    }
}
