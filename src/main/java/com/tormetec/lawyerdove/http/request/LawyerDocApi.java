/*
 * Request for a lawyer's documents by id, showing the first page of three.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawyerDocApi implements IRequestApi {
    public int page = 1;
    public int size = 3;
    public int id;

    public LawyerDocApi(int id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "pms/lawyerBook/getLawyerBook";
    }
}
