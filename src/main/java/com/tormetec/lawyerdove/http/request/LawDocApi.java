/*
 * Paged document query on pms/lawyerBook/getBook, filterable by category and search key. The key
 * and page setters return this for chaining.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawDocApi  implements IRequestApi{

    /**
     * Has no initializer, so it is 0 until setPage runs.
     */
    public int page;
    public String key;
    public int size = 10;
    public int categoryId;
    public String queryWhere; // 人气，

    public LawDocApi setKey(String key){
        this.key = key;
        return this;
    }

    public LawDocApi setPage(int page){
        this.page = page;
        return this;
    }

    public LawDocApi(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Leaves categoryId at 0 and key null.
     */
    public LawDocApi() {
    }

    @Override
    public String getApi() {
        return "pms/lawyerBook/getBook";
    }
}
