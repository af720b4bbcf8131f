/*
 * Carries an evaluation's subject title, time and text as plain public fields with getters; the
 * time is kept as a string.
 */
package com.tormetec.lawyerdove.http.response;

/**
 * One evaluation shown on a lawyer's page.
 */
public class EvaluationModel {

    public String subjectTitle;
    public String time;
    public String content;

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
