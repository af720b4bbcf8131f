/*
 * Stand-in for the Baidu search SDK's LocationShareURLOption (the search SDK is not served): a
 * point to share, with a name and a short description.
 */
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.model.LatLng;

public class LocationShareURLOption {

    public LatLng mLocation;
    public String mName;
    public String mSnippet;
}
