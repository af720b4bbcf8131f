/*
 * Request that saves a new question, posted with a reward amount and optional images. It also
 * carries fixed order fields: orderType 5, and sourceType and payType "1". The question fields are
 * set once through the constructor.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class CreateQaApi implements IRequestApi {

    /**
     * Starts at 0, since the constructor never sets it.
     */
    public int solve = 0;
    public String quizTitle;
    /** 问题描述 */
    public String quizDescribed;
    /** 目录ID */
    public int catelogId;
    /** 悬赏金额 */
    public String rewards;
    /** 提问人ID */
    public String questionerId;
    /** 是否推荐 1:是/0否 */
    public String isTop;
    /** 图片url */
    public String questionsImages;
    /**
     * Matches the value listed for 问答 in CreateOrderApi's orderType codes.
     */
    public int orderType = 5;
    public String sourceType = "1";
    public String payType = "1";

    public CreateQaApi(String quizTitle, String quizDescribed, int catelogId, String rewards, String questionerId, String isTop, String questionsImages) {
        this.quizTitle = quizTitle;
        this.quizDescribed = quizDescribed;
        this.catelogId = catelogId;
        this.rewards = rewards;
        this.questionerId = questionerId;
        this.isTop = isTop;
        this.questionsImages = questionsImages;
    }

    @Override
    public String getApi() {
        return "pms/questions/saveQuiz";
    }
}
