/*
 * Carries an evaluation for the evaluate save path. It is built either with an order id and score
 * or, through the shorter constructor, with the subject, type and content only.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 子回复
 */
public final class ReplyReplyCommitApi implements IRequestApi {
    /**
     * content	评价内容	string
     * score	评价分数	number
     * orderId	订单id	number
     */
    public int orderId;
    public int subjectId;
    public int subjectType;
    public String content;
    public int score;

    public ReplyReplyCommitApi(int orderId, int subjectId, int subjectType, String content, int score) {
        this.orderId = orderId;
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.content = content;
        this.score = score;
    }

    /**
     * Leaves orderId and score at their default 0; only subjectId, subjectType and content are
     * set.
     */
    public ReplyReplyCommitApi(int subjectId, int subjectType, String content) {
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.content = content;
    }

    @Override
    public String getApi() {
        return "pms/evaluate/save";
    }
}
