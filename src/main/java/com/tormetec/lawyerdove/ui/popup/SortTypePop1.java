/*
 * A three-column grid picker whose cells may span several columns, built from a TypeSortModel list
 * given to the constructor. p() adds spacing between cells and sizes each cell from its item's
 * span size. It also routes tv_type taps back to the popup, which passes a tap to OnListener only
 * when the item's type is -1.
 */
package com.tormetec.lawyerdove.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.ui.adapter.TypeLawyer4344Adapter;
import com.tormetec.lawyerdove.ui.view.GridSpaceItemDecoration;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class SortTypePop1 extends PartShadowPopupView implements OnItemChildClickListener {


    public List<TypeSortModel> list;
    public RecyclerView rec;
    public TypeLawyer4344Adapter typeSortAdapter;
    public OnListener mListener;

    public SortTypePop1(@NonNull Context context, List<TypeSortModel> list, OnListener listener) {
        super(context);
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        TypeSortModel item = (TypeSortModel) adapter.getData().get(position);
        // A tap on an item of any other type is dropped without calling the listener.
        if (item.getType() == -1) {
            mListener.onItemClick(position, item);
        }
    }

    @Override
    public void p() {
        super.p();
        rec = findViewById(R.id.rec);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rec.addItemDecoration(new GridSpaceItemDecoration(6, 3));//间隔和列数
        typeSortAdapter = new TypeLawyer4344Adapter();
        // Span sizes fill each row against the three columns: items with sizes 1, 1, 1 and 3 make
        // one row of three cells and then one full-width row.
        typeSortAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // The size is read from the constructor's list at the same position, so that list
                // must line up with the adapter's rows.
                TypeSortModel item = list.get(position);
                return item.getSpan_size();
            }
        });
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(typeSortAdapter);

        typeSortAdapter.addChildClickViewIds(R.id.tv_type);
        typeSortAdapter.setOnItemChildClickListener(this);

        // Loading the same list the span lookup reads keeps positions consistent between sizing
        // and clicks.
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
