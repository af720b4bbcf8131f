/*
 * Request with no parameters for the member's promotion figures.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class MyPromoteApi implements IRequestApi {

    @Override
    public String getApi() {
        return "oms/capitalBill/getPromotion";
    }
}
