/*
 * A popup that lists SearchModel options in a single vertical column and forwards a tap on an
 * item's tv_type view to OnListener with its position and model. In p(), the constructor's list
 * goes straight into the adapter's constructor, and setList can replace it afterwards.
 */
package com.tormetec.lawyerdove.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.SearchModel;
import com.tormetec.lawyerdove.ui.adapter.SearchTypeAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class SearchTypePOP extends PartShadowPopupView implements OnItemChildClickListener {


    public List<SearchModel> list;
    public RecyclerView rec;
    public SearchTypeAdapter adapter;
    public OnListener mListener;

    public SearchTypePOP(@NonNull Context context, List<SearchModel> list, OnListener listener) {
        super(context);
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Uses the adapter's current data, so after setList the reported item comes from the new
        // list.
        SearchModel item = (SearchModel) adapter.getData().get(position);
        mListener.onItemClick(position, item);
    }

    @Override
    public void p() {
        super.p();
        rec = findViewById(R.id.rec);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Unlike the TypeSortModel popups, the data goes in through the adapter constructor here
        // rather than through setList.
        adapter = new SearchTypeAdapter(list);
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.tv_type);
        adapter.setOnItemChildClickListener(this);
    }

    public void setList(List<SearchModel> list) {
        // adapter is created in p(), so this must run after p().
        adapter.setList(list);
    }


    @Override
    public int getImplLayoutId() {
        // Reuses the shared type_popup layout; only its rec RecyclerView is used here.
        return R.layout.type_popup;
    }

    public interface OnListener {
        void onItemClick(int position, SearchModel item);
    }
}
