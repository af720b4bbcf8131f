/*
 * Stand-in for the Baidu search SDK's service addresses (the search SDK is not served): the address
 * each kind of request goes to.
 */
package com.baidu.platform.domain;

public class c_2 {

    /** Place-name suggestions. */
    public String d() {
        return "https://api.map.baidu.com/place/v2/suggestion";
    }

    /** A shared point shown on the map page. */
    public String locationShare() {
        return "https://api.map.baidu.com/marker";
    }

    /** A shared place's detail page. */
    public String poiDetailShare() {
        return "https://api.map.baidu.com/place/detail";
    }

    /** A shared route shown on the route page. */
    public String routeShare() {
        return "https://api.map.baidu.com/direction";
    }
}
