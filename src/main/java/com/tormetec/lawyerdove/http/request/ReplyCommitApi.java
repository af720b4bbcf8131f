/*
 * Holds an answer to a question for the questionsAnswer save path. The constructor fills the quiz
 * id, answerer id, content and subject type.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class ReplyCommitApi implements IRequestApi {
    /**
     * "answerContent": "string",  回答内容
     * "answerPeopleId": 0,  回答人id
     * "quizId": 0,  问题id
     * "subjectTitle": "string",  问题标题
     * "subjectType": 0  问题类型
     */
    public int quizId;
    public String answerPeopleId;
    public String answerContent;
    public int subjectType;
    /**
     * The constructor does not take subjectTitle, so it stays null unless a caller assigns it
     * after construction.
     */
    public String subjectTitle;

    public ReplyCommitApi(int quizId, String answerPeopleId, String answerContent, int subjectType) {
        this.quizId = quizId;
        this.answerPeopleId = answerPeopleId;
        this.answerContent = answerContent;
        this.subjectType = subjectType;
    }

    @Override
    public String getApi() {
        return "pms/questionsAnswer/save";
    }
}
