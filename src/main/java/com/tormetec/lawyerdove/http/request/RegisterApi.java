/*
 * Carries a member registration request: the mobile number, valdateCode and invite code set in the
 * constructor, all sent to a fixed register path.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class RegisterApi implements IRequestApi {
    public String mobile;
    public String valdateCode;
    public String inviteCode;

    public RegisterApi(String mobile, String valdateCode, String inviteCode) {
        this.mobile = mobile;
        this.valdateCode = valdateCode;
        this.inviteCode = inviteCode;
    }

    @Override
    public String getApi() {
        return "ums/member/register";
    }
}
