/*
 * Posts one content string, taken in the constructor, to the feedback save path.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class YJFKApi implements IRequestApi {

    public String content;

    public YJFKApi(String content) {
        this.content = content;
    }

    @Override
    public String getApi() {
        return "sms/feedback/save";
    }
}
