/*
 * Paged order list filtered by a status string, ten orders per page.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class OrderApi implements IRequestApi {


    public int page = 1;
    public int size = 10;
    public String status;


    /**
     * Status is passed through as given; page starts at 1.
     */
    public OrderApi(String status) {
        this.status = status;
    }

    public OrderApi setPage(int page){
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "oms/order/getOrderPage";
    }
}
