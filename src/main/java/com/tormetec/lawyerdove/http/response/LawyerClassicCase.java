package com.tormetec.lawyerdove.http.response;

/**
 * One classic case of a lawyer.
 */
public class LawyerClassicCase {

    /**
     * A case holds only its title in this model.
     */
    public String title;

    public String getTitle() {
        return title;
    }
}
