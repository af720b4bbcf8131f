/*
 * Updates the member's logo and name through chained setters that return this, so either or both
 * can be set; a field never set stays null.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class UpUserImgNickApi implements IRequestApi {


    public String logo;
    public String memberName;

    public UpUserImgNickApi setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public UpUserImgNickApi setName(String name) {
        this.memberName = name;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/member/update";
    }
}
