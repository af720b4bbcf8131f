/*
 * Stand-in for the Baidu search SDK's OnGetShareUrlResultListener (the search SDK is not served):
 * receives the URL made for each kind of share request.
 */
package com.baidu.mapapi.search.share;

public interface OnGetShareUrlResultListener {

    void onGetPoiDetailShareUrlResult(ShareUrlResult result);

    void onGetLocationShareUrlResult(ShareUrlResult result);

    void onGetRouteShareUrlResult(ShareUrlResult result);
}
