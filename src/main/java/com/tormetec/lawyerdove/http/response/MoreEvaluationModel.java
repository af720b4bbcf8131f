/*
 * Carries one page of a course's evaluations in records, plus a total delivered with the page.
 * Each RecordsBean is read through getters, and the UI can change its like state through the only
 * two setters in this file.
 */
package com.tormetec.lawyerdove.http.response;

import java.util.List;

/**
 * One page of a course's evaluations and their total.
 */
public class MoreEvaluationModel {

    /**
     * Holds only the evaluations of this page.
     */
    public List<RecordsBean> records;
    /**
     * The total is a separate field rather than a count of records.
     */
    public int total;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One evaluation with its likes; the member's own like is kept in isPraise.
     */
    public static class RecordsBean {

        public int evaluateId;
        public String userName;
        public String userHead;
        public String time;
        public String content;
        public int praiseNum;
        /**
         * This is the current member's own like, unlike praiseNum, which counts all likes.
         */
        public boolean isPraise;

        public int getEvaluateId() {
            return evaluateId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        /**
         * Neither setter changes the other field, so a caller that flips isPraise must update
         * praiseNum itself to keep the two in step.
         */
        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        /**
         * The getter is named by prefixing "is" to a boolean field that is already called
         * isPraise.
         */
        public boolean isIsPraise() {
            return isPraise;
        }

        public void setIsPraise(boolean isPraise) {
            this.isPraise = isPraise;
        }
    }
}
