/*
 * Shows a paged, pull-to-refresh list of evaluations for the id passed in, loaded through
 * MoreEvaluationApi into EvaluationAdapter1 inside CourseDetailActivity. Refresh and load-more set
 * page and call getData. On success the server's total goes to the host activity's setCount, and
 * the records go through setResult, which replaces or appends them depending on whether the header
 * or the footer is opening. The host can force a reload from page 1 with setRefresh.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.MoreEvaluationApi;
import com.tormetec.lawyerdove.http.response.MoreEvaluationModel;
import com.tormetec.lawyerdove.ui.activity.CourseDetailActivity;
import com.tormetec.lawyerdove.ui.adapter.EvaluationAdapter1;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class CourseEvaluationFragment extends MyFragment<CourseDetailActivity> implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    /**
     * id comes from the arguments set by newInstance (-1 if absent); page is 1-based and shared by
     * refresh, load-more and the failure rollback.
     */
    public int id, page = 1, size = 15;
    public EvaluationAdapter1 evaluationAdapter;
    /**
     * Cached host, used to report the evaluation total after each successful load.
     */
    public CourseDetailActivity courseDetailActivity;

    @Override
    public int getLayoutId() {
        return R.layout.smart_view;
    }

    @Override
    public void initView() {
        id = getArguments().getInt("id", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    private void initRec() {
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of the list view.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        evaluationAdapter = new EvaluationAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(evaluationAdapter);
        // The cast assumes the fragment is attached to a CourseDetailActivity.
        courseDetailActivity= (CourseDetailActivity) getActivity();
    }

    @Override
    public void loadData() {
        smart.autoRefresh();
    }

    private void finishRefresh() {
        if (smart.getState().isOpening && smart.getState().isHeader) {
            smart.finishRefresh();
        } else if (smart.getState().isOpening && smart.getState().isFooter) {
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
        evaluationAdapter.setList(null);
        getData();
    }

    public static CourseEvaluationFragment newInstance(int id) {
        CourseEvaluationFragment fragment = new CourseEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends the id, the fixed value 2 and the current page; success reports the total and then the
     * records.
     */
    private void getData() {
        EasyHttp.post(this)
                .api(new MoreEvaluationApi(id,2,page))
                .request(new HttpCallback<HttpData<MoreEvaluationModel>>(this) {


                    @Override
                    public void onSucceed(HttpData<MoreEvaluationModel> data) {
                        if(courseDetailActivity!=null){
                            // getTotal is the server's full count, not the size of this page.
                            courseDetailActivity.setCount(data.getData().getTotal());

                        }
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
     * Unlike the lawyer list, an empty refresh sets no empty view; onRefresh has already cleared
     * the adapter, so the list just stays blank. An empty load-more keeps the current rows and
     * ends the footer with no more data.
     */
    private void setResult(List<MoreEvaluationModel.RecordsBean> data) {
        if (smart.getState().isOpening && smart.getState().isHeader) {
            if (data.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (data.size() < 1) {
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                evaluationAdapter.setList(data);
            }
        } else if (smart.getState().isOpening && smart.getState().isFooter) {
            if (data.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                evaluationAdapter.addData(data);
            }

        }
    }

    /**
     * Public entry for the host activity; autoRefresh goes through onRefresh, so page returns to 1
     * and the list is cleared before reloading.
     */
    public void setRefresh(){
        smart.autoRefresh();
    }
}
