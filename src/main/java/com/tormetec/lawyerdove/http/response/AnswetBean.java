/*
 * Holds one answer to a question with its author details, praise state and count, and a list of
 * child comments. The nested AnswerInfo and ChildComment both implement Serializable, so the whole
 * graph can go through Java serialization when the list instance itself is serializable. The
 * getters return stored references as they are, so a missing childComment or answerInfo comes back
 * null and callers must check.
 */
package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;
import java.util.List;

public class AnswetBean implements Serializable {

    public int accept;
    public String answerContent;
    public int answerId;
    public AnswerInfo answerInfo;
    public int answerPeopleId;
    public String answerTime;
    public boolean isPraise;
    public int peopleType;
    public int praiseNum;
    public int quizId;
    public String time;
    /**
     * Stored and returned by reference: setChildComment keeps the caller's list and
     * getChildComment hands back that same list, so edits on either side show in both.
     */
    public List<ChildComment> childComment;

    public int getAccept() {
        return accept;
    }

    public int getAnswerId() {
        return answerId;
    }

    public AnswerInfo getAnswerInfo() {
        return answerInfo;
    }

    public int getAnswerPeopleId() {
        return answerPeopleId;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public int getPeopleType() {
        return peopleType;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getQuizId() {
        return quizId;
    }

    public List<ChildComment> getChildComment() {
        return childComment;
    }

    public String getTime() {
        return time;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setAnswerInfo(AnswerInfo answerInfo) {
        this.answerInfo = answerInfo;
    }

    public void setAnswerPeopleId(int answerPeopleId) {
        this.answerPeopleId = answerPeopleId;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setChildComment(List<ChildComment> childComment) {
        this.childComment = childComment;
    }

    public void setPeopleType(int peopleType) {
        this.peopleType = peopleType;
    }

    /**
     * Writes the isPraise field; the matching getter is isPraise().
     */
    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
