/*
 * Paged evaluation request on the same endpoint as EvaluationApi, but with fifteen per page.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class MoreEvaluationApi implements IRequestApi {
    public int page = 1;
    public int size = 15;
    public int subjectId;
    /**
     * 主体类型：1-律师；2-律所
     */
    public int subjectType;

    public MoreEvaluationApi(int subjectId, int subjectType) {
        this.subjectId = subjectId;
        this.subjectType = subjectType;
    }

    /**
     * Unlike EvaluationApi's three-argument constructor, this third argument sets page, not size.
     */
    public MoreEvaluationApi(int subjectId, int subjectType, int page) {
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "pms/evaluate/getEvaluateList";
    }
}
