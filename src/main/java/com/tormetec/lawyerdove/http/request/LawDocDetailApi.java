/*
 * Request for one contract document's detail, with the id appended to the path.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawDocDetailApi implements IRequestApi {
    public int id;

    public LawDocDetailApi(int id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "pms/lawyerBook/getContractDetail/" + id;
    }
}
