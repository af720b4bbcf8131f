/*
 * Paged request for the member's team, fifteen per page.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class MyTeamApi implements IRequestApi {

    /**
     * Has no initializer, so it is 0 until setPage is called.
     */
    public int page;
    public int size = 15;

    public MyTeamApi setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "ums/member/getTeamByMemberId";
    }
}
