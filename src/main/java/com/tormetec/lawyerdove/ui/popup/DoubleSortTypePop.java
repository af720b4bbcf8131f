/*
 * A two-sided type picker in a partly shaded popup: the left and right lists each get a vertical
 * RecyclerView and adapter in p(), filled first from the two constructor lists and later through
 * setLeftList and setRightList. A tap on an item's tv_type view on either side goes to the one
 * OnListener. The left side hands over the whole left data list, and the right side hands over
 * only the tapped model. Both adapters are created in p(), so the setters must not run before it.
 */
package com.tormetec.lawyerdove.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.ui.adapter.LeftSortTypeAdapter;
import com.tormetec.lawyerdove.ui.adapter.RightSortAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * 类型选择弹窗
 */
@SuppressLint("ViewConstructor")
public class DoubleSortTypePop extends PartShadowPopupView {

    /**
     * Looked up in p() from rec1 for the left list and rec2 for the right list of the type_popup_2
     * layout, and null until then.
     */
    public RecyclerView rec, rec2;

    public LeftSortTypeAdapter leftAdapter;
    public RightSortAdapter rightSortAdapter;
    public OnListener mListener;
    public List<TypeSortModel> list1;
    public final List<TypeSortModel> list2;


    /**
     * Only stores the lists and the listener; no view is touched here because the views are looked
     * up later in p().
     */
    public DoubleSortTypePop(@NonNull Context context, List<TypeSortModel> list1, List<TypeSortModel> list2, OnListener listener) {
        super(context);
        this.list1 = list1;
        this.list2 = list2;
        this.mListener = listener;

    }

    @Override
    public void p() {
        super.p();
        rec = findViewById(R.id.rec1);
        rec2 = findViewById(R.id.rec2);

        //左侧类型列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        leftAdapter = new LeftSortTypeAdapter();
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(leftAdapter);

        // Registering tv_type means only a tap on that child view, not elsewhere in the row, fires
        // the listener below.
        leftAdapter.addChildClickViewIds(R.id.tv_type);
        leftAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The adapter's current list is passed whole, so after setLeftList the listener
                // sees the new data rather than list1.
                List dataList = adapter.getData();
                mListener.onLeftClick(position, dataList);
            }
        });

        leftAdapter.setList(list1);

        //右侧类型列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        rightSortAdapter = new RightSortAdapter();
        rec2.setLayoutManager(layoutManager2);
        rec2.setAdapter(rightSortAdapter);

        rightSortAdapter.addChildClickViewIds(R.id.tv_type);
        rightSortAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row comes from the adapter's data, which setRightList may have replaced, not
                // from list2.
                TypeSortModel model = (TypeSortModel) adapter.getData().get(position);
                mListener.onRightClick(position, model);
            }
        });

        rightSortAdapter.setList(list2);
    }

    /**
     * Replaces the left rows; leftAdapter is null until p() has run.
     */
    public void setLeftList(List<TypeSortModel> list) {
        leftAdapter.setList(list);
    }

    public void setRightList(List<TypeSortModel> list) {
        rightSortAdapter.setList(list);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.type_popup_2;
    }

    public interface OnListener {
        // 左侧点击
        void onLeftClick(int position, List<TypeSortModel> list);

        // 右侧点击
        void onRightClick(int position, TypeSortModel item);
    }
}
