/*
 * Stand-in for EasyHttp's OnHttpListener (com.hjq.http, not served): what a request reports to
 * the screen that made it.
 */
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {}

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {}
}
