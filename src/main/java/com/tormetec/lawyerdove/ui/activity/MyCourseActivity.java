/*
 * Shows the user's own courses as a paged list with pull-to-refresh and automatic load-more.
 * initData starts an automatic refresh through the listener registered in initView. onRefresh and
 * onLoadMore set the page and call getData, and the callback passes the list to setResult or rolls
 * the page back on failure. setResult and finishRefresh check the SmartRefreshLayout state so one
 * callback handles both a header refresh, which replaces the rows, and a footer load, which
 * appends them. Tapping a row opens the course detail screen.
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
import com.tormetec.lawyerdove.http.request.MyCourseApi;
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

public final class MyCourseActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * Created in initRec during initView, so it is null before then.
     */
    public CourseAdapter1 adapter;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * Empty-state view, shown only when a refresh returns no courses.
     */
    public View mNotDataView;
    /**
     * One-based page sent to MyCourseApi: reset to 1 by onRefresh, raised by onLoadMore and
     * lowered when a load-more fails.
     */
    public int page = 1;
    public int size = 10;


    /**
     * Closes whichever of the header or footer is opening, and does nothing when neither is, so
     * both callback paths can call it.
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
                .api(new MyCourseApi().setPage(page))
                .request(new HttpCallback<HttpData<List<CourseInfo>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<CourseInfo>> data) {
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page is asked for again on the next load-more.
                        if (smart.getState().isFooter) {
                            // Example: after two successful load-mores the page is 3. A failed
                            // load-more raises it to 4, this step sets it back to 3, and the next
                            // load-more asks for 4 again.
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
        // Inflated against rec with attachToRoot false, so it gets list layout params but is only
        // shown through the adapter.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);

        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, which matches what setResult last
                // placed there.
                CourseInfo info =(CourseInfo) adapter.getData().get(position);
                Intent intent =new Intent(getContext(), CourseDetailActivity.class);
                // The video id is passed as the "id" extra of the detail screen.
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
        setTitle("我的课程");
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        // The listeners from initView must already be set, because this automatic refresh is
        // delivered to onRefresh.
        smart.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A failed request sets the page back, so the next load-more asks for it again.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears the rows first, so they are not kept when the refresh fails.
        adapter.setList(null);
        getData();
    }

    /**
     * A response that arrives when neither header nor footer is opening is ignored. Example: a
     * refresh with 0 courses shows a toast and the empty view and stops further load-more. A
     * load-more with 6 courses closes the footer and appends them.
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
                smart.finishRefreshWithNoMoreData();
            } else {
                // Runs before the adapter update while the state still reads as opening, so the
                // header is closed.
                finishRefresh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            if (data.size() < 1) {
                // Marks the end of the list and blocks further load-mores until the next refresh.
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(data);
            }
        }
    }
}
