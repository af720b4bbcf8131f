/*
 * Submits the real name, mobile and an int sex value to the member update path; all three come
 * from the only constructor.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class UpUserInfoApi implements IRequestApi {

    public String realName;
    public String mobile;
    public int sex;

    public UpUserInfoApi(String realName, String mobile, int sex) {
        this.realName = realName;
        this.mobile = mobile;
        this.sex = sex;
    }

    @Override
    public String getApi() {
        return "ums/member/updateMember";
    }
}
