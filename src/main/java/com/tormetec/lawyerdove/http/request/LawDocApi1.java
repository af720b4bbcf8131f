/*
 * Paged query on the same endpoint as LawDocApi, but with no categoryId. It filters by key or
 * queryWhere instead.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawDocApi1 implements IRequestApi {
    /**
     * Holds 0 until setPage is called.
     */
    public int page;
    public int size = 10;
    public String key;
    public String queryWhere; // new:最新发布，hot:超热门，recommend:强推荐

    public LawDocApi1 setKey(String key){
        this.key = key;
        return this;
    }

    public LawDocApi1 setPage(int page){
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/lawyerBook/getBook";
    }
}
