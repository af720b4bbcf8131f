/*
 * Request with no parameters for the questions dynamic feed.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class DynaicApi implements IRequestApi {
    @Override
    public String getApi() {
        return "pms/questions/getQuestionsDynamic";
    }
}
