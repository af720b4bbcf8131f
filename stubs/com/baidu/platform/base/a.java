/*
 * Stand-in for the Baidu search SDK's search base (the search SDK and its server are not served):
 * a search sends a request with its result parser and listener. No server can be asked, so the
 * request's URL is the answer; the parser hands the listener its result on the main thread.
 */
package com.baidu.platform.base;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.domain.c_2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class a {

    private static final c_2 DOMAIN = new c_2();

    /** Guards the subclass's listener. */
    protected final Lock a = new ReentrantLock();

    /** Sends the request; false when there is no listener to answer. */
    protected boolean a(e_2 request, Object listener, d parser) {
        if (listener == null) {
            return false;
        }
        String url = request.url(DOMAIN);
        new Handler(Looper.getMainLooper()).post(() -> parser.deliver(url, listener));
        return true;
    }
}
