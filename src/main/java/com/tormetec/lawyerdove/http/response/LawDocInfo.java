package com.tormetec.lawyerdove.http.response;

/**
 * A law library document's title and the address of its file.
 */
public class LawDocInfo {

    public String title;
    /**
     * Kept as text; nothing here checks that it is a valid address.
     */
    public String fileUrl;

    public String getTitle() {
        return title;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
