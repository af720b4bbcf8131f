/*
 * Shows a paged list of courses for the key passed in the "id" extra, with pull-to-refresh and
 * automatic load-more. initView reads the key and registers this activity as the refresh and
 * load-more listener, and initData starts an automatic refresh that reaches onRefresh. onRefresh
 * and onLoadMore set the page and call getData. On success getData hands the list to setResult,
 * and on failure it rolls the page back. setResult and finishRefresh read the SmartRefreshLayout
 * state to tell a header refresh from a footer load, so one callback serves both. Tapping an item
 * opens the course detail screen.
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
import com.tormetec.lawyerdove.http.request.LawyerWorksApi;
import com.tormetec.lawyerdove.http.response.CourseInfo;
import com.tormetec.lawyerdove.ui.adapter.CourseAdapter1;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class MoreCourseActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * Created in initRec, so it is null until initView has run.
     */
    public CourseAdapter1 adapter;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Empty-state view, shown only when a refresh returns no items.
     */
    public View mNotDataView;
    /**
     * One-based page sent with each request: reset to 1 by onRefresh, raised by onLoadMore and
     * lowered again when a load-more fails.
     */
    public int page = 1;
    public int size = 10;

    /**
     * Read from the "id" extra and sent as the LawyerWorksApi argument; it is -1 when the extra is
     * absent.
     */
    public int key;


    /**
     * Closes whichever indicator is open, header or footer, and does nothing when neither is open,
     * so success and failure paths can both call it without tracking which gesture started the
     * request.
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
        // Each request carries the current key, page and size of 10, so the server returns the
        // slice for the page being asked for.
        EasyHttp.post(this)
                .api(new LawyerWorksApi(key).setPage(page).setSize(size))
                .request(new HttpCallback<HttpData<List<CourseInfo>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<CourseInfo>> data) {
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only a footer load has raised the page, so only that case steps back; a
                        // failed refresh keeps page at 1.
                        if (smart.getState().isFooter) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new CourseAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated against rec with attachToRoot false so it gets list layout params without being
        // added; the adapter shows it later.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);

        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, which setResult fills through
                // setList on refresh and addData on load-more.
                CourseInfo info =(CourseInfo) adapter.getData().get(position);
                Intent intent =new Intent(getContext(),CourseDetailActivity.class);
                intent.putExtra("id",info.getVidoId());
                checkActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_smart_rec_activity;
    }

    @Override
    public void initView() {
        key=getIntent().getIntExtra("id",-1);
        setTitle("更多课程");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Lets the footer start a load-more by itself when the list scrolls near its end, which
        // calls onLoadMore.
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        // Relies on the listeners registered in initView; the automatic refresh is delivered to
        // onRefresh, which loads page 1.
        smart.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request and is rolled back on failure, so a failed page is
        // asked for again on the next load.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The old items are cleared before the request, so a failed refresh leaves the list empty
        // rather than showing stale rows.
        adapter.setList(null);
        getData();
    }

    /**
     * The state is read when the response arrives. If neither header nor footer is opening, the
     * data is dropped. Example: a refresh that returns 0 items shows a toast and the empty view
     * and marks no more data. A load-more returning 4 items closes the footer and appends them.
     */
    private void setResult(List<CourseInfo> data) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (data.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (data.size() < 1) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
                // Closes the header and also stops further load-more, since there is nothing to
                // page through.
                smart.finishRefreshWithNoMoreData();
            } else {
                // Called before the adapter update while the state still reads as opening, so the
                // correct indicator closes.
                finishRefresh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            if (data.size() < 1) {
                // Closes the footer and blocks later load-mores; the next refresh starts paging
                // again from page 1.
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(data);
            }
        }
    }
}
