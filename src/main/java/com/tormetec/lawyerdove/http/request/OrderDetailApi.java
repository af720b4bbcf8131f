/*
 * Request for one order's detail, sending the id as a parameter.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class OrderDetailApi implements IRequestApi {

    public int id;

    public OrderDetailApi(int id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "oms/order/queryOrderDetail";
    }
}
