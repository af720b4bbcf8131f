/*
 * A three-column grid picker of TypeSortModel items in a partly shaded popup. The constructor
 * stores the starting list and the listener. p() finds rec, builds the adapter, registers tv_type
 * taps and loads that list, and setList replaces the rows afterwards. Each tap goes to OnListener
 * with the position and the model at that position, and the popup itself serves as the adapter's
 * click listener.
 */
package com.tormetec.lawyerdove.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.ui.adapter.TypeSortAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class SortTypePop extends PartShadowPopupView implements OnItemChildClickListener {


    public List<TypeSortModel> list;
    public RecyclerView rec;
    public TypeSortAdapter typeSortAdapter;
    public OnListener mListener;

    public SortTypePop(@NonNull Context context, List<TypeSortModel> list, OnListener listener) {
        super(context);
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Looks up the model in the adapter's data at the tapped position, so a list replaced
        // through setList is reported correctly.
        TypeSortModel item = (TypeSortModel) adapter.getData().get(position);
        mListener.onItemClick(position, item);
    }

    @Override
    public void p() {
        super.p();
        rec = findViewById(R.id.rec);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        typeSortAdapter = new TypeSortAdapter();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(typeSortAdapter);

        typeSortAdapter.addChildClickViewIds(R.id.tv_type);
        typeSortAdapter.setOnItemChildClickListener(this);

        typeSortAdapter.setList(list);
    }

    /**
     * Needs p() to have run first, because typeSortAdapter is only created there.
     */
    public void setList(List<TypeSortModel> list) {
        typeSortAdapter.setList(list);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.type_popup;
    }

    public interface OnListener {
        void onItemClick(int position, TypeSortModel item);
    }
}
