package com.tormetec.lawyerdove.http.response;

/**
 * One question of a question list.
 */
public class QAModel {

    public int quizId;
    public String quizTitle;
    public String quizDescribed;
    /**
     * May be null.
     */
    public String quizTime;
    /**
     * 1 when the question is solved.
     */
    public int solve;
    public String categoryName;
    /**
     * rewards is a double amount, the same field QuestionModel keeps.
     */
    public double rewards;
    /**
     * How many lawyers answered (the spelling its callers use).
     */
    public int laywerAnswerNum;
    /**
     * Counts likes on answers, apart from laywerAnswerNum, which counts the lawyers who answered.
     */
    public int answerLikeCount;

    public int getQuizId() {
        return quizId;
    }

    public String getQuizTitle() {
        return quizTitle;
    }

    public String getQuizDescribed() {
        return quizDescribed;
    }

    public String getQuizTime() {
        return quizTime;
    }

    public int getSolve() {
        return solve;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public double getRewards() {
        return rewards;
    }

    public int getLaywerAnswerNum() {
        return laywerAnswerNum;
    }

    public int getAnswerLikeCount() {
        return answerLikeCount;
    }
}
