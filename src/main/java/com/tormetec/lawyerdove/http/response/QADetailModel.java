package com.tormetec.lawyerdove.http.response;

import java.util.List;

/**
 * A question with its answers and pictures.
 */
public class QADetailModel {

    /**
     * The question carries its text and state; answers and pictures are kept beside it, not inside
     * it.
     */
    public QuestionModel question;
    public List<AnswetBean> answerList;
    /**
     * May be null when the question has no pictures.
     */
    public List<QAImgInfo> images;

    public QuestionModel getQuestion() {
        return question;
    }

    public List<AnswetBean> getAnswerList() {
        return answerList;
    }

    public List<QAImgInfo> getImages() {
        return images;
    }
}
