package com.tormetec.lawyerdove.http.response;

import java.util.List;

/**
 * One page of the member's consultations.
 */
public class MyAdvisoryModel {

    /**
     * Holds no total, so nothing here tells how many pages remain.
     */
    public List<MyAdvisory> records;

    public List<MyAdvisory> getRecords() {
        return records;
    }
}
