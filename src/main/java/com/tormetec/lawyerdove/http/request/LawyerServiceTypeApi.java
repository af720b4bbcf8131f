/*
 * Request listing the service types offered by one lawyer, sent with the lawyerId parameter.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawyerServiceTypeApi implements IRequestApi {

    public int lawyerId;

    public LawyerServiceTypeApi(int lawyerId) {
        this.lawyerId = lawyerId;
    }

    @Override
    public String getApi() {
        return "pms/serviceType/getListByLawyer";
    }
}
