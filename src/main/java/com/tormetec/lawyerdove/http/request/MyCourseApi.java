/*
 * Paged request for the videos the member has bought. It defaults to page 1 of ten.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class MyCourseApi implements IRequestApi {

    public int page = 1;
    public int size = 10;

    public MyCourseApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "oms/order/getMyBuyVido";
    }
}
