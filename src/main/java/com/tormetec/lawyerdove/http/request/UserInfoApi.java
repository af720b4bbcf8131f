/*
 * Fetches the member's personal center data from a fixed path and carries no parameters.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "ums/member/personalCenter";
    }


}
