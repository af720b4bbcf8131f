/*
 * A three-column grid of TypeSortModel items built through a BasePopupWindow builder. The
 * Builder's constructor sets the type_popup layout and wires up the adapter right away. setData
 * then fills the grid and setListener picks who hears taps. A tap on an item's tv_type view
 * reaches onItemChildClick, which passes the position and model to that listener. Both setters
 * return the builder so calls can be chained.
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
import com.hjq.base.BasePopupWindow;

import java.util.List;

public final class TypePopup {

    public static final class Builder
            extends BasePopupWindow.Builder<Builder> implements OnItemChildClickListener {

        public final RecyclerView rec;
        public final TypeSortAdapter typeSortAdapter;
        public OnListener mListener;

        /**
         * The grid is fully wired once this returns, so setData and setListener may follow in
         * either order.
         */
        public Builder(Context context) {

            super(context);
            setContentView(R.layout.type_popup);

            rec = findViewById(R.id.rec);

            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            typeSortAdapter = new TypeSortAdapter();
            rec.setLayoutManager(layoutManager);
            rec.setAdapter(typeSortAdapter);

            typeSortAdapter.addChildClickViewIds(R.id.tv_type);
            typeSortAdapter.setOnItemChildClickListener(this);

        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // mListener stays null until setListener runs, so a listener must be set before the
            // first tap.
            TypeSortModel item = (TypeSortModel) adapter.getData().get(position);
            mListener.onItemClick(position, item);
        }


        public Builder setData(List<TypeSortModel> list) {
            typeSortAdapter.setList(list);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }


    }

    public interface OnListener {
        void onItemClick(int position, TypeSortModel item);
    }
}
