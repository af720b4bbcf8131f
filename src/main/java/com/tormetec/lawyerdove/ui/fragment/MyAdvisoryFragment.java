/*
 * Shows a paged list of the user's consultations of one type, given to newInstance and read in
 * initView. Refresh and load-more set the page and call getData, which passes the response's
 * records to setResult. setResult reads the SmartRefreshLayout state to decide whether the records
 * replace the list (open header) or are appended (open footer). Tapping an item acts only when
 * type is 1. For consult type 1 it opens the dialer with the item's mobile number. For consult
 * type 3 it opens ChatActivity1 with the item's chat id and name, or shows a busy toast if that id
 * is empty.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tormetec.lawyerdove.http.request.MyAdvisoryApi;
import com.tormetec.lawyerdove.http.response.MyAdvisory;
import com.tormetec.lawyerdove.http.response.MyAdvisoryModel;
import com.tormetec.lawyerdove.ui.activity.ChatActivity1;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.adapter.LawyerAdapter2;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class MyAdvisoryFragment extends MyFragment<CopyActivity> implements OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public int page = 1;
    public int size = 10;
    public int type;
    public LawyerAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.refreash_activity;
    }

    @Override
    public void initView() {
        // -1 is the fallback when the arguments hold no type; the click handler acts only for type
        // 1, so nothing happens on tap in that case.
        type = getArguments().getInt("type", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
    }

    @Override
    public void lazyLoad() {
        smart.autoRefresh();
    }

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
                .api(new MyAdvisoryApi(type).setPage(page))
                .request(new HttpCallback<HttpData<MyAdvisoryModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<MyAdvisoryModel> result) {
                        // Only the records list inside the response model reaches setResult.
                        setResult(result.getData().getRecords());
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
     * An empty refresh sets no empty view here: the adapter stays as onRefresh cleared it, and the
     * header ends with no-more-data. Example: a load-more that returns 0 records ends the footer
     * with no-more-data and leaves the shown rows unchanged.
     */
    private void setResult(List<MyAdvisory> itemList) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (itemList.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (itemList.size() < 1) {
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                adapter.setList(itemList);
            }
        } else if (state.isOpening && state.isFooter) {
            if (itemList.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(itemList);
            }
        }
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new LawyerAdapter2();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);

        // Only the ll_item view of each row reports clicks to the listener below.
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The cast holds because setResult fills the adapter only with MyAdvisory records.
                MyAdvisory item = (MyAdvisory) adapter.getData().get(position);
                if (type == 1) {
                    switch (item.getConsultType()) {
                        case 1://电话
                            goTelephone(item.getMobile());
                            break;
                        case 3: //聊天
                            // An empty or null chat id means no conversation can be opened, so the
                            // user sees a toast instead.
                            if (TextUtils.isEmpty(item.getHuanxinId())) {
                                toast("律师忙");
                            } else {

                                Intent intent = new Intent(getContext(), ChatActivity1.class);
                                intent.putExtra("userId", item.getHuanxinId());
                                intent.putExtra("name", item.getName());
                                checkActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    public void refresh() {
        smart.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page is advanced before the request and set back in onFail if it fails.
        page = page + 1;
        getData();
    }

    /**
     * The type travels in the arguments Bundle, so it is kept when the system recreates the
     * fragment and is read back in initView.
     */
    public static MyAdvisoryFragment newInstance(int type) {
        MyAdvisoryFragment fragment = new MyAdvisoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * ACTION_DIAL only fills the dialer with the number and leaves placing the call to the user,
     * so this needs no call permission.
     */
    public void goTelephone(String mobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);// android.intent.action.DIAL
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        startActivity(intent);
    }
}
