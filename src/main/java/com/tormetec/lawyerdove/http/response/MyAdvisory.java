/*
 * Describes one past consultation: the lawyer's profile and contact details, whether the lawyer is
 * online, and the kind of consultation. All are public fields read through plain getters.
 */
package com.tormetec.lawyerdove.http.response;

/**
 * A lawyer the member consulted, with the kind of consultation.
 */
public class MyAdvisory {

    public String name;
    public String logo;
    public String practiceArea;
    public String specialty;
    public String mobile;
    /**
     * The chat account, to open a conversation with this lawyer.
     */
    public String huanxinId;
    /**
     * 0 when the lawyer is offline.
     */
    public int onLine;
    /**
     * 1 phone, 2 video, 3 text consultation, 4 case entrustment.
     */
    public int consultType;
    /**
     * Years of practice, a score and a count of good reviews, each an int as received.
     */
    public int workYears;
    public int score;
    public int raveReviews;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPracticeArea() {
        return practiceArea;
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

    /**
     * Returns an int code rather than a boolean; the field comment defines only the value 0.
     */
    public int getOnLine() {
        return onLine;
    }

    /**
     * The codes are the same as LawyerServiceType.serviceType's codes 1 to 4.
     */
    public int getConsultType() {
        return consultType;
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
}
