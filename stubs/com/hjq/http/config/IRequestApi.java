/*
 * Stand-in for EasyHttp (com.hjq.http, not served): a request whose public fields are its
 * parameters.
 */
package com.hjq.http.config;

public interface IRequestApi {

    /** the path, added to the server's address */
    String getApi();
}
