package com.tormetec.lawyerdove.http.response;

/**
 * One picture of a question.
 */
public class QAImgInfo {

    /**
     * The picture's address as text, one for each entry of images.
     */
    public String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
