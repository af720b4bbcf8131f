/*
 * Stand-in for the Baidu map SDK's SDKInitializer (the map SDK is not served): it only answers
 * which coordinate system the app's points are given in. The app never sets one, so it is always
 * Baidu's own.
 */
package com.baidu.mapapi;

public class SDKInitializer {

    private static final CoordType COORD_TYPE = CoordType.BD09LL;

    public static CoordType getCoordType() {
        return COORD_TYPE;
    }
}
