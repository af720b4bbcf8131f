/*
 * Stand-in for the Baidu location SDK's BDLocationListener (the location SDK is not served): the
 * callback a LocationClient hands each location fix to.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
