/*
 * Request for the first page of the lawyer list, five lawyers per page.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawyersApi implements IRequestApi {
   public int page = 1;
   public int size = 5;

    @Override
    public String getApi() {
        return  "pms/lawyer/getLawList";
    }
}
