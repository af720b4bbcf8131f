/*
 * Request for the course list, four courses per page, always page 1.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class CourseApi implements IRequestApi {
    public int page = 1;
    public int size = 4;

    @Override
    public String getApi() {
        return "pms/lawyerVido/getCourseList";
    }
}
