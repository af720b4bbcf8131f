/*
 * Stand-in for the Baidu search SDK's parser of location- and place-share answers (the search SDK
 * is not served): hands the URL to the listener method of the search type it was given.
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.baidu.platform.base.SearchType;

public class f_2 extends com.baidu.platform.base.d {

    @Override
    protected void deliver(String url, Object listener) {
        OnGetShareUrlResultListener shareListener = (OnGetShareUrlResultListener) listener;
        if (getSearchType() == SearchType.POI_DETAIL_SHARE) {
            shareListener.onGetPoiDetailShareUrlResult(new ShareUrlResult(url));
        } else {
            shareListener.onGetLocationShareUrlResult(new ShareUrlResult(url));
        }
    }
}
