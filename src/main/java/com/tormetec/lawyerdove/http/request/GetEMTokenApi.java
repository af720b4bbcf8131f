/*
 * Request with no parameters that fetches a token from ums/huanxin/getToken.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetEMTokenApi implements IRequestApi {

    @Override
    public String getApi() {
        return "ums/huanxin/getToken";
    }
}
