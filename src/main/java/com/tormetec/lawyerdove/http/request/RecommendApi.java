/*
 * Paged question list, ten per page, narrowed by queryWhere and an optional catelogId. The setters
 * return this for chaining. It shares its endpoint with RecommendApi1 and RecommendApi2.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class RecommendApi implements IRequestApi {

    public int page;
    public int size = 10;
    public String queryWhere; // new:最新发布.hot:超热门,recommend:强推荐
    /**
     * Integer rather than int, so it can stay null when no catalogue is chosen.
     */
    public Integer catelogId; // 目录ID

    public RecommendApi setType(String queryWhere) {
        this.queryWhere = queryWhere;
        return this;
    }

    public RecommendApi setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * Accepts null to clear a catalogue set earlier.
     */
    public RecommendApi setCatelogId(Integer catelogId) {
        this.catelogId = catelogId;
        return this;
    }


    @Override
    public String getApi() {
        return "pms/questions/list";
    }
}
