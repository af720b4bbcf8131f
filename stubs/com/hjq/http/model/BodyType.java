/*
 * Stand-in for EasyHttp (com.hjq.http, not served): how a request's parameters are sent.
 */
package com.hjq.http.model;

public enum BodyType {
    /** a form (multipart when a parameter is a file) */
    FORM,
    JSON
}
