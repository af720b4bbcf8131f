/*
 * Lists legal documents by title in law_doc_item, with like and share counter text.
 */
package com.tormetec.lawyerdove.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.response.LawDoc;

import org.jetbrains.annotations.NotNull;

public class LawDocAdapter extends BaseQuickAdapter<LawDoc, BaseViewHolder> {
    public LawDocAdapter() {
        super(R.layout.law_doc_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LawDoc item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // ll_doc is shown and tv_desc hidden on every bind, so this list never shows a
        // description.
        helper.setGone(R.id.ll_doc, false)
                .setGone(R.id.tv_desc, true)
                .setText(R.id.tv_like, item.getUpNum() + "点赞")
                .setText(R.id.tv_share, item.getUpNum() + "分享");
    }
}
