/*
 * Builds a registration request for the same register path that RegisterApi uses. It adds a
 * license URL, memberName and epName to the mobile, valdateCode and invite code, plus a groupType
 * field.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class RegisterCompanyApi implements IRequestApi {
    public String mobile;
    public String valdateCode;
    public String inviteCode;
    public String licenseUrl;
    public String memberName;
    public String epName;
    /**
     * Defaults to 1, and no constructor changes it, so every instance carries 1 unless a caller
     * reassigns the public field.
     */
    public int groupType = 1;

    public RegisterCompanyApi(String mobile, String valdateCode, String inviteCode, String licenseUrl, String memberName, String epName) {
        this.mobile = mobile;
        this.valdateCode = valdateCode;
        this.inviteCode = inviteCode;
        this.licenseUrl = licenseUrl;
        this.memberName = memberName;
        this.epName = epName;
    }

    @Override
    public String getApi() {
        return "ums/member/register";
    }
}
