/*
 * Stand-in for EasyHttp (com.hjq.http, not served): a request that goes to its own host instead
 * of the configured server.
 */
package com.hjq.http.config;

public interface IRequestHost {

    String getHost();
}
