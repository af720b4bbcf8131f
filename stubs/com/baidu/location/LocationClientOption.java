/*
 * Stand-in for the Baidu location SDK's LocationClientOption (the location SDK is not served): the
 * settings a LocationClient is started with.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean mIsNeedAddress;

    public void setOpenGps(boolean openGps) {}

    /** Without the address a fix carries no city. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setCoorType(String coorType) {}

    public void setScanSpan(int scanSpan) {}
}
