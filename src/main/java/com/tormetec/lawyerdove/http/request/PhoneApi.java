/*
 * Request that binds a phone number. The number, its regional prefix and the code are set through
 * chainable setters that can be called in any order.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 绑定手机号
 */
public final class PhoneApi implements IRequestApi {

    public String preCode; // 国际地区码
    public String phone; // 手机号码
    public String code; // 验证码
    /**
     * Each setter returns this; a field whose setter is never called stays null.
     */
    public PhoneApi setCode(String code){
        this.code = code;
        return this;
    }
    public PhoneApi setPhone(String phone){
        this.phone = phone;
        return this;
    }
    public PhoneApi setPreCode(String preCode){
        this.preCode = preCode;
        return this;
    }

    @Override
    public String getApi() {
        return "user/phone";
    }
}
