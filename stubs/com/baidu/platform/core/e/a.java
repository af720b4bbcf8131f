/*
 * Stand-in for the Baidu search SDK's share-URL search interface (the search SDK is not served):
 * release, set the listener, and ask for the URL of a point, a place or a route.
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.search.share.LocationShareURLOption;
import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.PoiDetailShareURLOption;
import com.baidu.mapapi.search.share.RouteShareURLOption;

public interface a {

    void a();

    void a(OnGetShareUrlResultListener listener);

    boolean a(LocationShareURLOption option);

    boolean a(PoiDetailShareURLOption option);

    boolean a(RouteShareURLOption option);
}
