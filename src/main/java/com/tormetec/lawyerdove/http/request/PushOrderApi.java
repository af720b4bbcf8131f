/*
 * Request that pushes an order for payment, with the orderId in the path's query string.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class PushOrderApi implements IRequestApi {
    public int orderId;

    public PushOrderApi(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getApi() {
        // For example, orderId 42 gives "adapter/pay/pushOrder?orderId=42".
        return "adapter/pay/pushOrder?orderId="+orderId;

    }
}
