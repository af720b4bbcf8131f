/*
 * Stand-in for the Baidu map SDK's MyLocationData (the map SDK is not served): the device location
 * the map shows as its location dot (the stand-in map draws none).
 */
package com.baidu.mapapi.map;

public class MyLocationData {

    public final double longitude;

    private MyLocationData(Builder builder) {
        // Unlike the SDK's, only the longitude is kept.
        longitude = builder.mLongitude;
    }

    public static class Builder {

        private double mLongitude;

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            mLongitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
