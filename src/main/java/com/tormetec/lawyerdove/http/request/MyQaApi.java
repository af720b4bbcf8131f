/*
 * Paged request for the member's own questions, filtered by the accept code.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class MyQaApi implements IRequestApi {

    public int accept;
    public int page = 1;
    public int size = 10;

    /**
     * Page and size keep their defaults of 1 and 10.
     */
    public MyQaApi(int accept) {
        this.accept = accept;
    }

    public MyQaApi setPage(int page){
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/questions/getMyQuestions";
    }
}
