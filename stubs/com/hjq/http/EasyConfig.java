/*
 * Stand-in for EasyHttp's EasyConfig (com.hjq.http, not served): the API server's address and the
 * headers that go on every request.
 */
package com.hjq.http;

import java.util.HashMap;

public final class EasyConfig {

    private static final EasyConfig INSTANCE = new EasyConfig();

    private final HashMap<String, String> mHeaders = new HashMap<>();
    private String mServer;

    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public EasyConfig setServer(String server) {
        mServer = server;
        return this;
    }

    public String getServer() {
        return mServer;
    }

    public EasyConfig addHeader(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
        return this;
    }

    public HashMap<String, String> getHeaders() {
        return mHeaders;
    }
}
