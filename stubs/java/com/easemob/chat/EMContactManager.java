// Stand-in for the Easemob (环信) chat SDK, written for this project: the contact list and the friend
// invitations of the in-memory chat "server". Tests deliver an incoming invitation with
// deliverInvitation and read sent ones with getSentInvitations. Like EMChatManager, its state
// belongs to the running Application.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {

    private static EMContactManager sInstance;
    private static Object sApplication;

    private final List<String> contacts = new CopyOnWriteArrayList<String>();
    private final Map<String, String> sentInvitations = new LinkedHashMap<String, String>();
    private volatile EMContactListener contactListener;

    private EMContactManager() {
    }

    public static synchronized EMContactManager getInstance() {
        Object app = EMChatManager.currentApplication();
        if (sInstance == null || app != sApplication) {
            sInstance = new EMContactManager();
            sApplication = app;
        }
        return sInstance;
    }

    /** Sends a friend invitation; needs a logged-in session and a user name. */
    public void addContact(String username, String reason) throws EaseMobException {
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            throw new EaseMobException("未登录聊天服务器");
        }
        if (username == null || username.length() == 0) {
            throw new EaseMobException("用户名为空");
        }
        // The invitation is only recorded. The user does not become a contact and nothing reaches
        // the invitee, while the SDK sends the invitation to its server.
        synchronized (sentInvitations) {
            sentInvitations.put(username, reason);
        }
    }

    /** Accepts that user's invitation: the user becomes a contact. */
    public void acceptInvitation(String username) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException("用户名为空");
        }
        if (!contacts.contains(username)) {
            contacts.add(username);
        }
    }

    public void refuseInvitation(String username) throws EaseMobException {
        // Only the name is checked. Nothing is recorded and no one is told, unlike the SDK, which
        // sends the refusal to the server.
        if (username == null || username.length() == 0) {
            throw new EaseMobException("用户名为空");
        }
    }

    public List<String> getContactUserNames() {
        return new ArrayList<String>(contacts);
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    /** The stand-in's own trigger: an invitation from another user; calls onContactInvited on the calling thread. */
    public void deliverInvitation(String from, String reason) {
        EMContactListener listener = contactListener;
        if (listener != null) {
            listener.onContactInvited(from, reason);
        }
    }

    /** The stand-in's own read-back: invitations sent with addContact, user name → reason, in order. */
    public Map<String, String> getSentInvitations() {
        synchronized (sentInvitations) {
            return new LinkedHashMap<String, String>(sentInvitations);
        }
    }
}
