/*
 * Paged request for a lawyer's videos. It defaults to page 1 with two items per page.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LawyerWorksApi implements IRequestApi {

    public int id;
    public int page = 1;
    public int size = 2;

    public LawyerWorksApi(int id) {
        this.id = id;
    }

    public LawyerWorksApi setPage(int page){
        this.page = page;
        return this;
    }
     /**
      * Overrides the default size of 2. Like setPage, it returns this for chaining.
      */
     public LawyerWorksApi setSize(int size){
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "pms/lawyerVido/getLawyerVidos";
    }
}
