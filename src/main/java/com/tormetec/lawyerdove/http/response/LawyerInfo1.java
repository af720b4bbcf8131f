package com.tormetec.lawyerdove.http.response;

/**
 * A lawyer's profile: years of practice, licence number, introduction and photo.
 */
public class LawyerInfo1 {

    /**
     * Fields are public, so callers may set them directly; the getters only read.
     */
    public int workYears;
    public String practiceNo;
    public String brief;
    public String photo;

    public int getWorkYears() {
        return workYears;
    }

    public String getPracticeNo() {
        return practiceNo;
    }

    public String getBrief() {
        return brief;
    }

    public String getPhoto() {
        return photo;
    }
}
