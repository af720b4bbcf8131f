/*
 * Stand-in for the Baidu search SDK's SearchType (the search SDK is not served): the kind of search
 * a result parser is for.
 */
package com.baidu.platform.base;

public enum SearchType {
    LOCATION_SEARCH_SHARE,
    POI_DETAIL_SHARE,
    ROUTE_PLAN_SHARE
}
