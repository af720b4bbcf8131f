package com.tormetec.lawyerdove.em;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the chat account of the signed-in user and its contacts for the chat screens.
 */
public final class EMHelper {

    private static final EMHelper INSTANCE = new EMHelper();

    /**
     * The map is returned live, not copied, so callers' changes show here. It is a plain HashMap
     * and is not synchronized.
     */
    private final Map<String, String> mContactList = new HashMap<>();
    private String mCurrentUserName;

    public static EMHelper getInstance() {
        return INSTANCE;
    }

    public void setCurrentUserName(String userName) {
        mCurrentUserName = userName;
    }

    /** The chat contacts, by user name. */
    public Map<String, String> getContactList() {
        return mContactList;
    }

    /** Signs the chat account out. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // The name is cleared before the sign-out call, even if the sign-out then fails.
        mCurrentUserName = null;
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
