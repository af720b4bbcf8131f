/*
 * Stand-in for the Baidu map SDK's CoordType (the map SDK is not served): the coordinate systems
 * the SDK's points can be given in.
 */
package com.baidu.mapapi;

public enum CoordType {
    /** Baidu's own system (BD-09), the default. */
    BD09LL,
    /** The Chinese national system (GCJ-02). */
    GCJ02
}
