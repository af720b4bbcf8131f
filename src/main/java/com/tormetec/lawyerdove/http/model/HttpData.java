package com.tormetec.lawyerdove.http.model;

/**
 * The API server's answer: a code (200 when it went well), a message and the data.
 */
public class HttpData<T> {

    public int code;
    public String message;
    /**
     * Check code first; when it is not 200, data may be absent.
     */
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
