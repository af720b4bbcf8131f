/*
 * Requests the member QR code from a fixed path and carries no parameters.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class ShardApi implements IRequestApi {
    @Override
    public String getApi() {
        return "ums/member/geQRCode";
    }
}
