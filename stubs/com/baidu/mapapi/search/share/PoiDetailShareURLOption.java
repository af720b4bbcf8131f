/*
 * Stand-in for the Baidu search SDK's PoiDetailShareURLOption (the search SDK is not served): a
 * place to share, by its Baidu place id.
 */
package com.baidu.mapapi.search.share;

public class PoiDetailShareURLOption {

    public String mUid;
}
