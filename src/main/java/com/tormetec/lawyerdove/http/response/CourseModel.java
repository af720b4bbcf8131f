/*
 * Exposes one page's CourseInfo items through records and its getter.
 */
package com.tormetec.lawyerdove.http.response;

import java.util.List;

/**
 * One page of courses.
 */
public class CourseModel {

    public List<CourseInfo> records;

    public List<CourseInfo> getRecords() {
        return records;
    }
}
