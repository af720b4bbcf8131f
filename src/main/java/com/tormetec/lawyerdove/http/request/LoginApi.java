/*
 * Request that logs in with a mobile number and a verification code.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LoginApi  implements IRequestApi {
    /** 手机号 */
    public String mobile;
    /** 验证码 */
    public String valdateCode;

    /**
     * Both values are stored as given, with no checks here.
     */
    public LoginApi(String mobile, String valdateCode) {
        this.mobile = mobile;
        this.valdateCode = valdateCode;
    }

    @Override
    public String getApi() {
        return "ums/member/login";
    }
}
