/*
 * Request that pages through the member's collected items of one spuType, ten per page, starting
 * from page 1.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class CollectApi implements IRequestApi {

    public int page = 1;
    public int size = 10;
    public int spuType;

    public CollectApi(int spuType) {
        this.spuType = spuType;
    }

    /**
     * Returns this so the page can be chained onto the constructor.
     */
    public CollectApi setPage(int page) {
        this.page = page;
        return this;
    }


    @Override
    public String getApi() {
        return "ums/memberCollect/getMyCollect";
    }
}
