/*
 * Stand-in for the Baidu search SDK's location-share request (the search SDK is not served): the
 * map page showing the point with its name and description.
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.search.share.LocationShareURLOption;

public class b extends com.baidu.platform.base.e_2 {

    public b(LocationShareURLOption option) {
        a.a("location", option.mLocation.latitude + "," + option.mLocation.longitude);
        a.a("title", option.mName);
        a.a("content", option.mSnippet);
        a.a("output", "html");
        a.a("src", "android_map_sdk");
    }

    @Override
    public String a(com.baidu.platform.domain.c_2 domain) {
        return domain.locationShare();
    }
}
