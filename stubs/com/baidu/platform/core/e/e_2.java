/*
 * Stand-in for the Baidu search SDK's route-share request (the search SDK is not served): the route
 * page of a drive between two points.
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.search.share.RouteShareURLOption;

public class e_2 extends com.baidu.platform.base.e_2 {

    public e_2(RouteShareURLOption option) {
        a.a("origin", option.mFrom.latitude + "," + option.mFrom.longitude);
        a.a("destination", option.mTo.latitude + "," + option.mTo.longitude);
        a.a("mode", "driving");
        a.a("output", "html");
        a.a("src", "android_map_sdk");
    }

    @Override
    public String a(com.baidu.platform.domain.c_2 domain) {
        return domain.routeShare();
    }
}
