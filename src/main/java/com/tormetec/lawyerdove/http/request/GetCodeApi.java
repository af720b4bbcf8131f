/*
 * Request that asks for a verification code for a mobile number.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    public String mobile;
    public String sendType;

    /**
     * Sets both the number and sendType together, then returns this for chaining.
     */
    public GetCodeApi setPhone(String mobile, String sendType) {
        this.mobile = mobile;
        this.sendType = sendType;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/member/send";
    }
}
