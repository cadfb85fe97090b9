// Stand-in for the Easemob (环信) chat SDK, written for this project: told when the stand-in chat
// session connects or is disconnected (EMChatManager.notifyDisconnected).
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
