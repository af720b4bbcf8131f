/*
 * Supplies the legal-document tab of the collections screen to CollectListFragment. It provides
 * the document adapter, the detail screen opened for a row, and the request that loads one page.
 * Paging, refresh state and the empty view stay in the base class.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CollectApi;
import com.tormetec.lawyerdove.http.response.LawDoc;
import com.tormetec.lawyerdove.ui.activity.DocDetailActivity;
import com.tormetec.lawyerdove.ui.adapter.LawDocAdapter;

import java.util.List;

/**
 * @Description: 收藏的法律文书
 */
public final class CollectLawDocFragment extends CollectListFragment<LawDoc> {

    /**
     * The "type" argument is read by the base class's initView and sent with each CollectApi page
     * request.
     */
    public static CollectLawDocFragment newInstance(int type) {
        CollectLawDocFragment fragment = new CollectLawDocFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    BaseQuickAdapter<LawDoc, BaseViewHolder> createAdapter() {
        return new LawDocAdapter();
    }

    @Override
    Intent detail(LawDoc item) {
        // Opens the document detail screen with the item's getBookId value under the "id" extra.
        return new Intent(getContext(), DocDetailActivity.class).putExtra("id", item.getBookId());
    }

    @Override
    void request(CollectApi api) {
        // Only success is handled here. setResult decides from the refresh layout's state whether
        // the list replaces the rows (refresh) or is appended (load more).
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<List<LawDoc>>>(this) {
            @Override
            public void onSucceed(HttpData<List<LawDoc>> data) {
                setResult(data.getData());
            }
        });
    }
}
