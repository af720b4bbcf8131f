/*
 * Loads each QAImgInfo image URL through Glide into the image view of a qa_img_item row.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.QAImgInfo;

import org.jetbrains.annotations.NotNull;

public class QAImageAdapter extends BaseQuickAdapter<QAImgInfo, BaseViewHolder> {

    public QAImageAdapter() {
        super(R.layout.qa_img_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, QAImgInfo item) {
        // SIZE_ORIGINAL on both axes makes Glide decode at the image's own pixel size rather than
        // the view's, and ll_item must be an ImageView or the cast throws.
        GlideApp.with(getContext())
                .load(item.getImgUrl())
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into((ImageView) helper.getView(R.id.ll_item));
    }
}
