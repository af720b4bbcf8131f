/*
 * Paged course-list query, eight per page, on the same endpoint as CourseApi. It can also filter
 * by a search key and a category id. Each setter returns this, so a caller can chain setKey,
 * setPage and setType in any order before sending.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class CourseTypeApi implements IRequestApi {
    public int page = 1;
    public int size = 8;
    public String key;
    public String categoryId;

    public CourseTypeApi setKey(String key){
        this.key = key;
        return this;
    }

    public CourseTypeApi setPage(int page){
        this.page = page;
        return this;
    }

    /**
     * Sets categoryId; key and categoryId stay null unless their setters are called.
     */
    public CourseTypeApi setType(String categoryId){
        this.categoryId =  categoryId;
        return this;
    }
    @Override
    public String getApi() {
        return "pms/lawyerVido/getCourseList";
    }
}
