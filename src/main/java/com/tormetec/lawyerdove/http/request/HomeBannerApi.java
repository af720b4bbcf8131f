/*
 * Request for the home advertising list, asking that its body be encoded as JSON.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class HomeBannerApi implements IRequestApi, IRequestType {

    /**
     * Picks JSON as this request's body type, through IRequestType.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/sms/homeAdv/getAdvList";
    }
}
