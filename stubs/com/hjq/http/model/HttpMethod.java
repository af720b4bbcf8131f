/*
 * Stand-in for EasyHttp (com.hjq.http, not served).
 */
package com.hjq.http.model;

public enum HttpMethod {
    /**
     * Only GET here. EasyHttp's own HttpMethod also lists POST and the other request methods.
     */
    GET
}
