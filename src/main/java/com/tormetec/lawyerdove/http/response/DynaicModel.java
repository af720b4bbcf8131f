package com.tormetec.lawyerdove.http.response;

/**
 * One notice of the text ticker on the home and recommendation pages.
 */
public class DynaicModel {

    /**
     * Shown as the server sends it; nothing here trims or checks it.
     */
    public String content;

    public String getContent() {
        return content;
    }
}
