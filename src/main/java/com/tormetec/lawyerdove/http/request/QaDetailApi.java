/*
 * Request for one question's detail, with the id appended to the path.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class QaDetailApi implements IRequestApi {

    public int id;
    public QaDetailApi(int id){
        this.id = id;
    }

    @Override
    public String getApi() {
        return "pms/questions/getQuiz/" + id;
    }
}
