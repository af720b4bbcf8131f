/*
 * Requests a regulation by type id by appending code to the path, so code 3 gives
 * sms/regulations/getRegulationByTypeId/3.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class WebContentApi implements IRequestApi {

    public int code;

    public WebContentApi(int code) {
        this.code = code;
    }

    @Override
    public String getApi() {
        return "sms/regulations/getRegulationByTypeId/" + code;
    }
}
