/*
 * Keyword search on the question list endpoint, ten per page.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class RecommendApi2 implements IRequestApi {
    public String key;
    public int page;
    public int size = 10;


    /**
     * Returns this so setKey and setPage can be chained in either order.
     */
    public RecommendApi2 setKey(String key) {
        this.key = key;
        return this;
    }

    public RecommendApi2 setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/questions/list";
    }
}
