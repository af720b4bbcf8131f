package com.tormetec.lawyerdove.em;

/**
 * Keeps the chat account of the signed-in user for the chat screens.
 */
public final class EMHelper {

    private static final EMHelper INSTANCE = new EMHelper();

    private String mCurrentUserName;

    public static EMHelper getInstance() {
        return INSTANCE;
    }

    public void setCurrentUserName(String userName) {
        mCurrentUserName = userName;
    }
}
