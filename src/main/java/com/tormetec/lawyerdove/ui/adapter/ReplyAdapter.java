/*
 * Binds answers to a question into reply_item rows, with what is shown depending on the question's
 * solve state, the answerer's peopleType, and the current user's memberId and isVIP values read
 * from MMKVHelper. Each bind fills name, time, like state and child comment count, chooses the
 * adopted badge and the tv_cn view, chooses lawyer details and whether content is masked, previews
 * up to two child comments, and loads a circular avatar.
 */
package com.tormetec.lawyerdove.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.response.AnswetBean;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReplyAdapter extends BaseQuickAdapter<AnswetBean, BaseViewHolder> {

    /**
     * Both fields are read on every bind, so after changing them the rows need a notify call to
     * redraw.
     */
    public int questionerId;
    public int solve;

    public ReplyAdapter(List<AnswetBean> data, int questionerId, int solve) {
        super(R.layout.reply_item, data);
        this.questionerId = questionerId;
        this.solve = solve;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, AnswetBean item) {
        helper.setText(R.id.tv_name, item.getAnswerInfo().getName())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_zan, "" + item.getPraiseNum())
                .setImageResource(R.id.iv_zan, item.isPraise() ? R.mipmap.zan_1_r : R.mipmap.zan_0)
                .setText(R.id.tv_reply, item.getChildComment() == null ? "0" : "" + item.getChildComment().size());

        // Compared as a string with questionerId, so a questionerId of 15 matches only a stored
        // "15".
        String memberId = MMKVHelper.INSTANCE.decodeString("memberId");

        // While solve is 0 the adopted badge and its background are always hidden; tv_cn appears
        // only when the viewer asked the question and this answer has peopleType 2.
        if (solve == 0) {
            helper.setGone(R.id.iv_adopetd, true).setGone(R.id.ll_bg, true);
            if (memberId.equals(String.valueOf(questionerId)) && item.getPeopleType() == 2) {
                helper.setGone(R.id.tv_cn, false);
            } else {
                helper.setGone(R.id.tv_cn, true);
            }
        } else {
            // Once solved, tv_cn is hidden for every row, and the badge shows only on an answer
            // with accept 1 from peopleType 2.
            helper.setGone(R.id.tv_cn, true);
            if (item.getAccept() == 1 && item.getPeopleType() == 2) {
                helper.setGone(R.id.iv_adopetd, false).setGone(R.id.ll_bg, false);
            } else {
                helper.setGone(R.id.iv_adopetd, true).setGone(R.id.ll_bg, true);
            }
        }

        Boolean isVip = MMKVHelper.INSTANCE.decodeBoolean("isVIP");

        // Answers whose peopleType is not 2 always show their content and hide the lawyer block;
        // peopleType 2 shows content only when isVip is true, otherwise the mask covers it.
        if (item.getPeopleType() != 2) {
            helper.setGone(R.id.ll_is_lawyer, true).setGone(R.id.iv_sivip, false).setGone(R.id.tv_type, true)
                    .setGone(R.id.tv_content, false).setGone(R.id.iv_mask,true).setText(R.id.tv_content,item.getAnswerContent());

        } else {

            // isVip is a Boolean, so a null value from decodeBoolean would throw when unboxed
            // here.
            if(isVip) {
                helper.setGone(R.id.tv_content, false).setGone(R.id.iv_mask,true).setText(R.id.tv_content,item.getAnswerContent());
            }else {
                helper.setGone(R.id.tv_content, true).setGone(R.id.iv_mask,false);
            }
            // Practice area and the work years label are filled only for peopleType 2, since that
            // is the only branch that shows ll_is_lawyer.
            helper.setGone(R.id.ll_is_lawyer, false).setGone(R.id.iv_sivip, true).setGone(R.id.tv_type, false)
                    .setText(R.id.tv_local_address, item.getAnswerInfo().getPracticeArea())
                    .setText(R.id.tv_zy_sj, "执业" + item.getAnswerInfo().getWorkYears() + "年");
        }

        if (item.getChildComment() != null && item.getChildComment().size() > 0) {
            helper.setGone(R.id.ll_replay, false);
            // With three or more child comments the first two are previewed and tv_name_3 shows
            // the total, for example 5 comments gives a label built from 5.
            if (item.getChildComment().size() > 2) {
                helper.setText(R.id.tv_name1, item.getChildComment().get(0).getName() + ": ")
                        .setText(R.id.tv_desc1, item.getChildComment().get(0).getContent())
                        .setText(R.id.tv_name2, item.getChildComment().get(1).getName() + ": ")
                        .setText(R.id.tv_desc2, item.getChildComment().get(1).getContent())
                        .setText(R.id.tv_name_3, "共" + item.getChildComment().size() + "条评论>")
                        .setGone(R.id.tv_name_3, false)
                        .setGone(R.id.ll_replay2, false);
            } else {
                // With one comment the second preview row is hidden, with two both rows are
                // filled, and in either case the total label is hidden.
                if (item.getChildComment().size() == 1) {
                    helper.setGone(R.id.ll_replay2, true)
                            .setText(R.id.tv_name1, item.getChildComment().get(0).getName() + ": ")
                            .setText(R.id.tv_desc1, item.getChildComment().get(0).getContent());
                } else if (item.getChildComment().size() == 2) {
                    helper.setGone(R.id.ll_replay2, false)
                            .setText(R.id.tv_name1, item.getChildComment().get(0).getName() + ": ")
                            .setText(R.id.tv_desc1, item.getChildComment().get(0).getContent())
                            .setText(R.id.tv_name2, item.getChildComment().get(1).getName() + ": ")
                            .setText(R.id.tv_desc2, item.getChildComment().get(1).getContent());
                }
                helper.setGone(R.id.tv_name_3, true);
            }
        } else {
            helper.setGone(R.id.ll_replay, true);
        }

        // If the logo fails to load, Glide shows icon_avatar, and circleCrop makes the image
        // round.
        GlideApp.with(getContext())
                .load(item.getAnswerInfo().getLogo())
                .error(R.mipmap.icon_avatar)
                .circleCrop()
                .into((ImageView) helper.getView(R.id.iv_avatar));

    }
}
