/*
 * Stand-in for EasyHttp's EasyLog (com.hjq.http, not served): writes to the Android log.
 */
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    private static final String TAG = "EasyHttp";

    public static void print(String log) {
        print(TAG, log);
    }

    public static void print(String tag, String log) {
        Log.d(tag, String.valueOf(log));
    }
}
