/*
 * Stand-in for the Baidu search SDK's place-share request (the search SDK is not served): the
 * detail page of the place with the given id.
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.search.share.PoiDetailShareURLOption;

public class c_2 extends com.baidu.platform.base.e_2 {

    public c_2(PoiDetailShareURLOption option) {
        a.a("uid", option.mUid);
        a.a("output", "html");
        a.a("src", "android_map_sdk");
    }

    @Override
    public String a(com.baidu.platform.domain.c_2 domain) {
        return domain.poiDetailShare();
    }
}
