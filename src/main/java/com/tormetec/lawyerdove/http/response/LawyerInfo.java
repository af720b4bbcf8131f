package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;

/**
 * A lawyer as lists and order screens show it. Serializable because it is passed
 * between screens as the "lawyer" extra.
 */
public class LawyerInfo implements Serializable {

    /**
     * Every field is a string or an int, so the lawyer serializes as the "lawyer" extra as is.
     */
    public int id;
    public String name;
    public String logo;
    public String practiceArea;
    public String practiceOrganization;
    public String specialty;
    /**
     * Passed to the dialer as stored; no formatting is done here.
     */
    public String mobile;
    /**
     * The lawyer's chat account; empty when there is none.
     */
    public String huanxinId;
    /**
     * 0 when the lawyer is offline.
     */
    public int onLine;
    public int workYears;
    /**
     * Rate of good reviews, in per cent.
     */
    public int score;
    /**
     * These counts are plain ints taken as sent; nothing here checks them.
     */
    public int raveReviews;
    public int consultNum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPracticeArea() {
        return practiceArea;
    }

    public String getPracticeOrganization() {
        return practiceOrganization;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public int getOnLine() {
        return onLine;
    }

    public int getWorkYears() {
        return workYears;
    }

    public int getScore() {
        return score;
    }

    public int getRaveReviews() {
        return raveReviews;
    }

    public int getConsultNum() {
        return consultNum;
    }
}
