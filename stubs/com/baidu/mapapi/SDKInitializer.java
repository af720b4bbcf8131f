/*
 * Stand-in for the Baidu map SDK's SDKInitializer (the map SDK is not served): it only keeps
 * which coordinate system the app's points are given in, by default Baidu's own.
 */
package com.baidu.mapapi;

public class SDKInitializer {

    private static volatile CoordType sCoordType = CoordType.BD09LL;

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }
}
