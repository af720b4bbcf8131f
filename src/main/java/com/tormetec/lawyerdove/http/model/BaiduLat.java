package com.tormetec.lawyerdove.http.model;

/**
 * The Baidu geocoding answer for one address: a status (0 when the address was found) and the
 * address's point.
 */
public class BaiduLat {

    public int status;
    /**
     * Check status before reading this. When the address is not found, the result or location may
     * be absent.
     */
    public Result result;

    public int getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    /**
     * What was found for the address.
     */
    public static class Result {

        public Location location;

        public Location getLocation() {
            return location;
        }

        /**
         * A point in degrees.
         */
        public static class Location {

            /**
             * lng comes before lat here; keep the two apart when building a point.
             */
            public double lng;
            public double lat;

            public double getLng() {
                return lng;
            }

            public double getLat() {
                return lat;
            }
        }
    }
}
