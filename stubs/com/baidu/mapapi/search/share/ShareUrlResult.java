/*
 * Stand-in for the Baidu search SDK's ShareUrlResult (the search SDK is not served): the answer to
 * a share-URL request, the URL to share.
 */
package com.baidu.mapapi.search.share;

public class ShareUrlResult {

    private final String mUrl;

    public ShareUrlResult(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
