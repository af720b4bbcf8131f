package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.http.request.CollectApi;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;

import java.util.List;

import butterknife.BindView;

/**
 * A tab of the member's collections of one kind (argument "type", the spuType), paged by pull to
 * refresh and load more, like CollectLawyerFragment; a row opens its detail screen.
 */
abstract class CollectListFragment<T> extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    /**
     * One-based number of the page last requested.
     */
    private int page = 1;
    private int type;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    private View mNotDataView;

    /** The list's adapter; its item layout has the row id ll_item. */
    abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /** The detail screen of a row. */
    abstract Intent detail(T item);

    /** Sends the request, handing its list to setResult. */
    abstract void request(CollectApi api);

    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity;
    }

    @Override
    public void initView() {
        // -1 when newInstance was not used.
        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        rec.setAdapter(adapter);
        // Inflated against rec only for its layout params; it is shown through the adapter when
        // the first page comes back empty.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        // Only a tap on the row's ll_item view opens a detail screen.
        adapter.addChildClickViewIds(R.id.ll_item);
        // The position indexes the adapter's current data, which setResult keeps in page order.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> checkActivity(detail(adapter.getData().get(position))));
    }

    @Override
    public void loadData() {
        // Goes through onRefresh, so the first load is the same as a pull to refresh.
        smart.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The old rows are dropped before the first page is asked for.
        adapter.setList(null);
        request(new CollectApi(type).setPage(page));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; onFail steps it back so the same page is asked
        // for again.
        page++;
        request(new CollectApi(type).setPage(page));
    }

    /** A failed request closes the header or footer; a failed next page is asked for again. */
    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        // Only a failed load more changes the page; a failed refresh stays on page 1.
        if (smart.getState().isFooter) {
            page--;
        }
        smart.finishRefresh();
        smart.finishLoadMore();
    }

    /** A first page replaces the list (an empty one shows the empty view), a later one is added. */
    void setResult(List<T> data) {
        // The open header or footer tells which request this data answers. If neither is open, the
        // data is dropped.
        if (smart.getState().isOpening && smart.getState().isHeader) {
            if (data.isEmpty()) {
                toast(R.string.no_more_data);
                adapter.setEmptyView(mNotDataView);
                // Ends the refresh and marks that there is no more data, so load more does not
                // start.
                smart.finishRefreshWithNoMoreData();
            } else {
                smart.finishRefresh();
                adapter.setList(data);
            }
        } else if (smart.getState().isOpening && smart.getState().isFooter) {
            if (data.isEmpty()) {
                // An empty later page ends paging; the rows already shown stay.
                smart.finishLoadMoreWithNoMoreData();
            } else {
                smart.finishLoadMore();
                adapter.addData(data);
            }
        }
    }
}
