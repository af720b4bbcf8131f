/*
 * Sends an order id to a fixed status-update path; the trailing path segment never varies with id.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class SureOrderApi implements IRequestApi {

    public int id;

    public SureOrderApi(int id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "oms/order/updateStatus/3";
    }
}
