/*
 * Stand-in for the Hyphenate chat SDK's EMClient (a sign-in and chat service, not rebuilt here):
 * accepts a login with a user name and a password, remembers the user and answers at once; its
 * chat manager keeps the messages sent in memory.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public final class EMClient {

    /** The error code the SDK gives for a missing user name or password. */
    public static final int INVALID_USER_NAME_OR_PASSWORD = 101;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager mChatManager = new EMChatManager();

    private String mCurrentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(INVALID_USER_NAME_OR_PASSWORD, "user name or password is empty");
            return;
        }
        // Answers before returning; the real SDK logs in asynchronously and calls back from
        // another thread.
        mCurrentUser = userName;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return mCurrentUser != null;
    }

    /** The user name of the last login, or null when logged out. */
    public String getCurrentUser() {
        return mCurrentUser;
    }

    /** Forgets the user and their conversations; the callback, if any, is told at once. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        mCurrentUser = null;
        mChatManager.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

}
