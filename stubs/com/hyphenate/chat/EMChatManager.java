/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager (a chat service, not rebuilt here): keeps
 * the messages sent in memory, one conversation per peer user name, for the chat screen to list.
 * Nothing is delivered anywhere and no replies come.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EMChatManager {

    private final Map<String, List<EMMessage>> mConversations = new HashMap<>();

    /** Sends the message: adds it to the conversation with its receiver. */
    public void sendMessage(EMMessage message) {
        List<EMMessage> messages = mConversations.get(message.getTo());
        if (messages == null) {
            messages = new ArrayList<>();
            mConversations.put(message.getTo(), messages);
        }
        messages.add(message);
    }

    /** The messages of the conversation with this user, oldest first; empty when there are none. */
    public List<EMMessage> getConversation(String user) {
        List<EMMessage> messages = mConversations.get(user);
        return messages == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(messages));
    }

    /** Forgets every conversation (on logout). */
    void clear() {
        mConversations.clear();
    }
}
