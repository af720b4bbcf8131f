/*
 * Shows the recommended questions under a scrolling notice banner. onLazyLoad fetches the notices
 * and triggers autoRefresh. The paged list resets page to 1 on refresh and advances it on
 * load-more, and setResult replaces or appends rows according to the refresh layout's state. A
 * CreateQaSuccEvent from the EventBus reloads the list from page 1, so a newly posted question
 * shows up. Tapping a row opens the question detail by quiz id.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.event.CreateQaSuccEvent;
import com.tormetec.lawyerdove.helper.EventBusManager;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.DynaicApi;
import com.tormetec.lawyerdove.http.request.RecommendApi1;
import com.tormetec.lawyerdove.http.response.DynaicModel;
import com.tormetec.lawyerdove.http.response.QAModel;
import com.tormetec.lawyerdove.http.response.QAModelOut;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.activity.QADetailActivity;
import com.tormetec.lawyerdove.ui.adapter.QAAdapter1;
import com.tormetec.lawyerdove.ui.widget.banner.TextBannerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RecommendFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_fragment;
    }

    @BindView(R.id.tv_notice)
    public TextBannerView tvNotice;
    @BindView(R.id.tv_ask_an)
    public AppCompatTextView tvAskAn;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout smart;
    @BindView(R.id.recyclerView)
    public RecyclerView rec;
    public QAAdapter1 qaAdapter;

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // initView runs again on an instance that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void onLazyLoad() {
        getNotices();
        smart.autoRefresh();
    }

    public int page = 1;
    public int size = 10;

    private void initRec() {
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // and nested scrolling lets it pass scroll events to a nested-scrolling parent.
        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        qaAdapter = new QAAdapter1();
        rec.setLayoutManager(manager);
        rec.setAdapter(qaAdapter);
        qaAdapter.addChildClickViewIds(R.id.ll_item);
        qaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes the adapter data; only QAModel lists are given to this
                // adapter, so the cast holds.
                QAModel qaModel = (QAModel) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), QADetailActivity.class);
                intent.putExtra("id", qaModel.getQuizId());
                checkActivity(intent);
            }
        });
    }

    /**
     * Delivered on the main thread, so it can touch the refresh layout; only an event whose isOk
     * is true triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(CreateQaSuccEvent event) {
        if (event.isOk()) {
            //发布成功
            smart.autoRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request and is rolled back on failure.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Rows are dropped before the request, so a failed refresh shows an empty list.
        qaAdapter.setList(null);
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new RecommendApi1().setType("recommend").setPage(page))
                .request(new HttpCallback<HttpData<QAModelOut>>(this) {

                    @Override
                    public void onSucceed(HttpData<QAModelOut> result) {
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

    private void getNotices() {
        EasyHttp.post(this)
                .api(new DynaicApi())
                .request(new HttpCallback<HttpData<List<DynaicModel>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DynaicModel>> result) {
                        // A missing or empty notice list leaves the banner as it was rather than
                        // clearing it.
                        if (result.getData() != null && result.getData().size() > 0) {
                            tvNotice.setDatas(result.getData());
                        }
                    }
                });
    }

    private void setResult(List<QAModel> qaModelList) {
        // For a header refresh, an empty reply toasts and closes the header in no-more-data mode,
        // and a non-empty one replaces the rows. For a load-more, an empty reply closes the footer
        // in no-more-data mode, and a non-empty one is appended. With neither open, the reply is
        // dropped.
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            if (qaModelList.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (qaModelList.size() < 1) {
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                qaAdapter.setList(qaModelList);
            }
        } else if (refreshState.isOpening && refreshState.isFooter) {
            if (qaModelList.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                qaAdapter.addData(qaModelList);
            }
        }
    }

    /**
     * Closes whichever animation is open, so both callbacks can share it; it does nothing when
     * neither is open.
     */
    private void finishRefresh() {
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            smart.finishRefresh();
        } else if (refreshState.isOpening && refreshState.isFooter) {
            smart.finishLoadMore();
        }
    }


}
