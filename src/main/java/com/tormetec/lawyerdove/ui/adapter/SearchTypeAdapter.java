/*
 * Renders SearchModel choices in search_type rows, where the item's choose flag drives both the
 * text color and the check mark, so toggling that flag and refreshing the row is how a selection
 * is shown.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.SearchModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchTypeAdapter extends BaseQuickAdapter<SearchModel, BaseViewHolder> {

    public SearchTypeAdapter(List<SearchModel> data) {
        super(R.layout.search_type, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SearchModel item) {
        helper.setText(R.id.tv_type, item.getName())
                .setTextColor(R.id.tv_type, item.isChoose() ? getContext().getResources().getColor(R.color.color_5B83F7) :
                        getContext().getResources().getColor(R.color.black))
                .setVisible(R.id.iv_choose, item.isChoose());
    }
}
