/*
 * Request for lawyer details, with the id appended to the path.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawyerInfoApi implements IRequestApi {

    public int id;


    public LawyerInfoApi(int id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "pms/lawyer/getLawyerDetail/" + id;
    }
}
