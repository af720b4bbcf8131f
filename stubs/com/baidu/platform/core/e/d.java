/*
 * Stand-in for the Baidu search SDK's parser of route-share answers (the search SDK is not
 * served): hands the URL to the listener's route method.
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.ShareUrlResult;

public class d extends com.baidu.platform.base.d {

    @Override
    protected void deliver(String url, Object listener) {
        ((OnGetShareUrlResultListener) listener).onGetRouteShareUrlResult(new ShareUrlResult(url));
    }
}
