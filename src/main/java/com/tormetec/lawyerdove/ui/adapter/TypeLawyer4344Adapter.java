/*
 * Mixes header and option rows in one list of TypeSortModel: type 1 uses text_view and fills
 * tv_type_name, type -1 uses view_sort and fills tv_type.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.TypeSortModel;

import org.jetbrains.annotations.NotNull;

public class TypeLawyer4344Adapter extends BaseMultiItemQuickAdapter<TypeSortModel, BaseViewHolder> {

    public TypeLawyer4344Adapter() {
        super();
        addItemType(1,R.layout.text_view);
        addItemType(-1, R.layout.view_sort);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TypeSortModel item) {
        // Any getType() value other than 1 or -1 binds nothing.
        switch (item.getType()){
            case 1:
                helper.setText(R.id.tv_type_name,item.getName());
                break;
            case -1:
                helper.setText(R.id.tv_type,item.getName());
                break;
        }
    }
}
