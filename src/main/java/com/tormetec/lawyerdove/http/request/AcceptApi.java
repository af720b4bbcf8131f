/*
 * Request that accepts one question answer; the answerId field is sent as its parameter.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class AcceptApi implements IRequestApi {
    public int answerId;

    public AcceptApi(int answerId) {
        this.answerId = answerId;
    }

    @Override
    public String getApi() {
        return "pms/questionsAnswer/accept";
    }
}
