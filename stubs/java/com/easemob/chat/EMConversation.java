// Stand-in for the Easemob (环信) chat SDK, written for this project: the messages exchanged with one
// user, oldest first, kept in memory.
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new CopyOnWriteArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    /** The conversation's own list: messages sent or received later appear in it. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage msg : messages) {
            if (msg.unread) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage msg : messages) {
            msg.unread = false;
        }
    }

    public String getUserName() {
        return userName;
    }

    void addMessage(EMMessage msg) {
        messages.add(msg);
    }
}
