/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (a chat service, not rebuilt here): a text
 * message with its receiver.
 */
package com.hyphenate.chat;

public final class EMMessage {

    private final String mText;
    private final String mTo;

    private EMMessage(String text, String to) {
        mText = text;
        mTo = to;
    }

    /** A text message to be sent to the user named toUser. */
    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(content, toUser);
    }

    public String getText() {
        return mText;
    }

    /** The receiver's user name. */
    public String getTo() {
        return mTo;
    }
}
