/*
 * Paged request for bill details of one capitalType, ten per page.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class MyIncomeApi implements IRequestApi {
    public int page = 1;
    public int size = 10;
    public int capitalType;

    public MyIncomeApi(int capitalType) {
        this.capitalType = capitalType;
    }

    /**
     * Returns this for chaining after the constructor.
     */
    public MyIncomeApi setPage(int page){
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "oms/capitalBill/getMyBillDetail";
    }
}
