/*
 * Stand-in for the Baidu map SDK's BaiduMapAppNotSupportNaviException (the map SDK is not served):
 * thrown when the Baidu Maps app that would navigate is missing or too old.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
