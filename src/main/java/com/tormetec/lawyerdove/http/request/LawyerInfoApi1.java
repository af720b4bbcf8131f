/*
 * Fetches the lawyer record by appending the id to "pms/lawyer/get/".
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 律师资料
 */
public final class LawyerInfoApi1 implements IRequestApi {

    public int id;

    public LawyerInfoApi1(int id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "pms/lawyer/get/" + id;
    }
}
