// Stand-in for the Easemob (环信) chat SDK, written for this project: told about contact events;
// the stand-in calls onContactInvited from EMContactManager.deliverInvitation.
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {
    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);

    void onContactAdded(List<String> usernames);

    void onContactDeleted(List<String> usernames);
}
