package com.tormetec.lawyerdove.http.response;

import java.util.List;

/**
 * The documents a lawyer published.
 */
public class LawyerDoc {

    /**
     * Returned as held, not copied. Callers share this list.
     */
    public List<LawDoc> books;

    public List<LawDoc> getBooks() {
        return books;
    }
}
