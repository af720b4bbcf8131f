/*
 * Lists legal documents in the law_doc_item1 layout, showing only each title.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.LawDoc;

import org.jetbrains.annotations.NotNull;

public class LawDocAdapter1 extends BaseQuickAdapter<LawDoc, BaseViewHolder> {
    public LawDocAdapter1() {
        super(R.layout.law_doc_item1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LawDoc item) {
        helper.setText(R.id.tv_name, item.getTitle());
    }
}
