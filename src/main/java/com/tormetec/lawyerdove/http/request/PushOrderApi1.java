/*
 * Pushes an order for payment, with both the orderId and the orderNo carried in the path's query
 * string.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class PushOrderApi1 implements IRequestApi {
    public String orderId;
    public String orderNo;

    public PushOrderApi1(String orderId, String orderNo) {
        this.orderId = orderId;
        this.orderNo = orderNo;
    }

    @Override
    public String getApi() {
        // The strings are concatenated as given, so a null value appears as the text "null".
        return "adapter/pay/pushOrder?orderId="+orderId + "&orderNo=" + orderNo;
    }
}
