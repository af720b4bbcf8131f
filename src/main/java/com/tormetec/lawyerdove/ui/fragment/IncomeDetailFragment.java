/*
 * Shows a paged list of income records of one type, chosen by the int given to newInstance and
 * read back in initView. A pull-down, lazyLoad or refresh() leads to onRefresh, which resets page
 * to 1 and clears the list; reaching the end leads to onLoadMore, which advances page. Both call
 * getData, whose response goes to setResult. setResult reads the SmartRefreshLayout state to
 * choose: an open header replaces the list and an open footer appends to it. Data is applied only
 * while the layout is refreshing or loading.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.MyIncomeApi;
import com.tormetec.lawyerdove.http.response.MyIncodeRespons;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.adapter.IncomeAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class IncomeDetailFragment extends MyFragment<CopyActivity> implements OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public int page=1;
    public int size=10;
    public int type;
    public View notDataView;
    public IncomeAdapter adapter;

    /**
     * Closes whichever side of the layout is open, told apart by the layout's own state, so the
     * refresh and load-more paths share this one helper.
     */
    private void finishRefresh() {
        RefreshState state=smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        }else if (state.isOpening && state.isFooter){
            smart.finishLoadMore();
        }
    }

    /**
     * On failure the header or footer is closed, and a failed load-more's page set back.
     */
    private void getData() {
        // Sends type and the current page; a successful response list goes straight to setResult.
        EasyHttp.post(this)
                .api(new MyIncomeApi(type).setPage(page))
                .request(new HttpCallback<HttpData<List<MyIncodeRespons>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<MyIncodeRespons>> result) {
                        setResult(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed load-more sets its page back, so the next one asks for it again.
                        if (smart.getState().isFooter) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    /**
     * The state is read once on entry and decides whether the items replace or extend the list.
     * Example: a refresh that returns 0 items shows the no-more-data toast, clears the adapter,
     * shows notDataView and ends the header with no-more-data. A load-more that returns 3 items
     * appends them after the rows already shown.
     */
    private void setResult(List<MyIncodeRespons> itemList) {
        RefreshState state=smart.getState();
        if (state.isOpening && state.isHeader) {
            if (itemList.size()==0) {
                toast(R.string.no_more_data);
            }
                if (itemList.size()<1) {
                    adapter.setList(null);
                    adapter.setEmptyView(notDataView);
                    smart.finishRefreshWithNoMoreData();
                }else{
                    finishRefresh();
                    adapter.setList(itemList);
                }
        }else if (state.isOpening && state.isFooter) {
            if (itemList.size()<1) {
                smart.finishLoadMoreWithNoMoreData();
            }else{
                finishRefresh();
                adapter.addData(itemList);
            }
        }
    }

    private void initRec(){
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        adapter=new IncomeAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated with rec as parent but not attached (false), so it gets layout params and is
        // later handed to the adapter as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view,rec,false);
    }

    /**
     * The type travels in the arguments Bundle, so it is kept when the system recreates the
     * fragment; initView reads it back with -1 as the fallback.
     */
    public static IncomeDetailFragment newInstance(int type){
        IncomeDetailFragment fragment = new IncomeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity1;
    }

    @Override
    public void initView() {
       type=getArguments().getInt("type",-1);
       smart.setOnRefreshListener(this);
       smart.setOnLoadMoreListener(this);
       smart.setEnableAutoLoadMore(true);
       initRec();
    }

    @Override
    public void lazyLoad(){smart.autoRefresh();}

    /**
     * Lets the host start the same header refresh as lazyLoad, which ends in onRefresh.
     */
    public void refresh() {
        smart.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page=1;
        // Clearing before the request leaves the list empty while page 1 loads, and it stays empty
        // if that request fails.
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page is advanced before the request and set back in onFail if it fails.
        page=page+1;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
