/*
 * Paged request for evaluations of one subject, a lawyer or a law firm, starting at page 1. It
 * uses the same endpoint as MoreEvaluationApi.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class EvaluationApi implements IRequestApi {
    public int page = 1;
    public int size = 3;
    public int subjectId;
    /**
     * 主体类型：1-律师；2-律所
     */
    public int subjectType;

    public EvaluationApi(int subjectId, int subjectType) {
        this.subjectId = subjectId;
        this.subjectType = subjectType;
    }

    /**
     * The third argument replaces the default page size of 3. The page stays at 1.
     */
    public EvaluationApi(int subjectId, int subjectType, int size) {
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.size = size;
    }

    @Override
    public String getApi() {
        return "pms/evaluate/getEvaluateList";
    }
}
