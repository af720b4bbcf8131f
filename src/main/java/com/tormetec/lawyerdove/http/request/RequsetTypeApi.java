/*
 * Requests the home function list for one type by appending type to the path, and declares a JSON
 * request body.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class RequsetTypeApi implements IRequestApi, IRequestType {

    public String type;

    public RequsetTypeApi(String type) {
        this.type = type;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        // For type "a" the path becomes sms/homeFunction/getFunctionList/a; a null type puts the
        // text null into the path.
        return "sms/homeFunction/getFunctionList/" + type;
    }
}
