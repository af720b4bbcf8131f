/*
 * Stand-in for the Baidu map SDK's BaiduMapNavigation (navigation is done by the Baidu Maps app,
 * which is not here): every navigation is refused as the SDK refuses it without the app.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("no Baidu Maps app to navigate from "
                + option.mStartName + " " + option.mStartPoint + " to "
                + option.mEndName + " " + option.mEndPoint);
    }
}
