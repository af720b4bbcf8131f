/*
 * Stand-in for the Baidu map SDK's OpenClientUtil (the map SDK is not served): sends the user to
 * get the Baidu Maps app, through the app store, or the Baidu Maps web page when there is no store.
 */
package com.baidu.mapapi.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {

    public static void getLatestBaiduMapApp(Context context) {
        try {
            open(context, "market://details?id=com.baidu.BaiduMap");
        } catch (ActivityNotFoundException e) {
            open(context, "https://map.baidu.com/");
        }
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
