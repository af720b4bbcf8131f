/*
 * Shows a paged list of team members in a pull-to-refresh layout, where a pull resets to page 1
 * and an end-of-list scroll asks for the next page. Both gestures go through getData, which posts
 * the current page number and hands the records to setResult. The refresh layout's current state,
 * header or footer, decides whether records replace the list or are appended, and which finish
 * call ends the gesture. The page counter is the only state shared between the gestures and the
 * request callbacks.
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
import com.tormetec.lawyerdove.http.request.MyTeamApi;
import com.tormetec.lawyerdove.http.response.MyTeamInfo;
import com.tormetec.lawyerdove.http.response.MyTeamRespons;
import com.tormetec.lawyerdove.ui.adapter.MyTeamAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class MyTeamActivity extends MyActivity
        implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public int page=1,size=15;
    public MyTeamAdapter adapter;
    public View notDataView;

    @Override
    public int getLayoutId() {
        return R.layout.my_team_activity;
    }

    @Override
    public void initView() {
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void initData() {
        // Starts a header refresh as the screen opens, so the first page loads through onRefresh
        // rather than by a direct call.
        smart.autoRefresh();
    }
    private void initRec(){
        LinearLayoutManager manager=new LinearLayoutManager(this);
        adapter=new MyTeamAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated once and attached to the list only when a refresh returns no records.
        notDataView=getLayoutInflater().inflate(R.layout.empty_view,rec,false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request and set back in onFail if it fails.
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the list before the request means a failed refresh leaves the screen empty
        // rather than showing stale rows.
        page=1;
        adapter.setList(null);
        getData();
    }
    private void getData(){
        EasyHttp.post(this)
                .api(new MyTeamApi()
                .setPage(page))
                .request(new HttpCallback<HttpData<MyTeamRespons>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyTeamRespons> data) {
                        setResult(data.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The state is read while the gesture is still open, so the page is only
                        // rolled back for a load-more, e.g. page 3 fails and returns to 2.
                        super.onFail(e);
                        // A failed load-more sets its page back, so the next one asks for it again.
                        if (smart.getState().isFooter) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    private void setResult(List<MyTeamInfo> datas){
        // A response that arrives when no header or footer gesture is open falls through both
        // branches and is dropped.
        RefreshState state = smart.getState();
        if (state.isOpening&&state.isHeader) {
            if (datas.size()==0){
                toast(R.string.no_more_data);
                adapter.setEmptyView(notDataView);
            }
            // Empty refresh results end the header with the no-more-data flag, which also stops
            // further load-more calls until the flag is reset.
            if (datas.size()<1) {
                smart.finishRefreshWithNoMoreData();
            }else {
                finishRefresh();
                adapter.setList(datas);
            }
        }else if (state.isOpening&&state.isFooter) {
            // An empty page ends paging; e.g. 15 records on page 2 and none on page 3 leaves the
            // page counter at 3.
            if (datas.size()<1) {
                smart.finishLoadMoreWithNoMoreData();
            }else {
                finishRefresh();
                adapter.addData(datas);
            }
        }
    }
    private void finishRefresh(){
        RefreshState state = smart.getState();
        if (state.isOpening&&state.isHeader) {
            smart.finishRefresh();
        }else if (state.isOpening&&state.isFooter){
            smart.finishLoadMore();
        }
    }
}
