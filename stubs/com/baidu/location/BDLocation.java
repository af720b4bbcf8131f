/*
 * Stand-in for the Baidu location SDK's BDLocation (the location SDK is not served): one location
 * fix as the LocationClient stand-in reports it.
 */
package com.baidu.location;

public class BDLocation {

    private final String mCity;
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;

    BDLocation(String city, double latitude, double longitude, float radius) {
        mCity = city;
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
    }

    /** The city of the fix, or null when the client was not asked for the address. */
    public String getCity() {
        return mCity;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** The accuracy of the fix, in metres. */
    public float getRadius() {
        return mRadius;
    }
}
