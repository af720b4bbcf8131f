/*
 * Stand-in for the Baidu map SDK's MyLocationData (the map SDK is not served): the device location
 * the map shows as its location dot.
 */
package com.baidu.mapapi.map;

public class MyLocationData {

    public final double latitude;
    public final double longitude;
    /** Accuracy in metres. */
    public final float accuracy;
    /** Heading in degrees. */
    public final float direction;

    private MyLocationData(Builder builder) {
        latitude = builder.mLatitude;
        longitude = builder.mLongitude;
        accuracy = builder.mAccuracy;
        direction = builder.mDirection;
    }

    public static class Builder {

        private double mLatitude;
        private double mLongitude;
        private float mAccuracy;
        private float mDirection;

        public Builder latitude(double latitude) {
            mLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            mLongitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            mAccuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            mDirection = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
