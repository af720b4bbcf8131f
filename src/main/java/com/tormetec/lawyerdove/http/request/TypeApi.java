/*
 * Asks for the category list under a parent id appended to the path, so parentId 5 gives
 * pms/category/getCateList/5.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class TypeApi implements IRequestApi {

    public int parentId;

    public TypeApi(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getApi() {
        return "pms/category/getCateList/" + parentId;
    }
}
