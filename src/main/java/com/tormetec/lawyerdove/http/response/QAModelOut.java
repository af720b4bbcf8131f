/*
 * Wraps one page of QAModel questions in records, read through getRecords.
 */
package com.tormetec.lawyerdove.http.response;

import java.util.List;

/**
 * One page of questions.
 */
public class QAModelOut {

    public List<QAModel> records;

    public List<QAModel> getRecords() {
        return records;
    }
}
