/*
 * The question on a detail page, read through getters. Unlike QAModel, it has the asker's id but
 * no quizId, category or answer counts.
 */
package com.tormetec.lawyerdove.http.response;

/**
 * The question of a question's detail page.
 */
public class QuestionModel {

    /**
     * The asking member's id as an int.
     */
    public int questionerId;
    public String quizTitle;
    public String quizDescribed;
    public String quizTime;
    /**
     * 1 when the question is solved.
     */
    public int solve;
    /**
     * The reward amount, a double as received.
     */
    public double rewards;

    public int getQuestionerId() {
        return questionerId;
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

    public double getRewards() {
        return rewards;
    }
}
