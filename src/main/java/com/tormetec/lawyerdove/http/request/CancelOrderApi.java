/*
 * Request that cancels the order whose id is set in the constructor; the id is its only parameter.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class CancelOrderApi implements IRequestApi {
    public int id;


    public CancelOrderApi(int id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "oms/order/cancelOrder";
    }
}
