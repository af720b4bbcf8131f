/*
 * Question list on the same endpoint as RecommendApi, filtered only by queryWhere.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class RecommendApi1 implements IRequestApi {

    /**
     * Has no initializer, so it is 0 until setPage is called.
     */
    public int page;
    public int size = 10;
    public String queryWhere; // new:最新发布.hot:超热门,recommend:强推荐

    public RecommendApi1 setType(String queryWhere) {
        this.queryWhere = queryWhere;
        return this;
    }

    public RecommendApi1 setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/questions/list";
    }
}
