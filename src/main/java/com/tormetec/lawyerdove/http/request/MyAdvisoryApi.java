/*
 * Paged request for the member's counsel list filtered by serviceStatus, ten per page.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class MyAdvisoryApi implements IRequestApi {

    public int page = 1;
    public int size = 10;
    public int serviceStatus;

    public MyAdvisoryApi(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    /**
     * Returns this, so the page can be chained onto the constructor.
     */
    public MyAdvisoryApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/myCounsel/list";
    }
}
