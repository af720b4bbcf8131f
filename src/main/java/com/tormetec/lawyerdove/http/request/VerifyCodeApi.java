/*
 * Carries a phone and code for the member send path. Chained setters return this and fill them, so
 * the calls can come in either order.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class VerifyCodeApi implements IRequestApi {
    public String phone;
    public String code;

    public VerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/member/send";
    }
}
