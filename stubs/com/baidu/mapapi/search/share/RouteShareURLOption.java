/*
 * Stand-in for the Baidu search SDK's RouteShareURLOption (the search SDK is not served): a driving
 * route to share, from one point to another.
 */
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.model.LatLng;

public class RouteShareURLOption {

    public LatLng mFrom;
    public LatLng mTo;
}
