/*
 * Request for a lawyer's cases by lawyer id, three per page, on page 1.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawyerClassicCaseApi implements IRequestApi {

    public int page = 1;
    public int size = 3;
    public int id;

    public LawyerClassicCaseApi(int id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "pms/lawyerCase/getLawyerCase";
    }
}
