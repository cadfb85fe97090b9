/*
 * Keeps the chat contact list and handles incoming friend requests for this app on top of
 * `HXSDKHelper`. Contacts live in an ordered in-memory map keyed by chat account. Each contact is
 * also stored as JSON in its own preferences file, so the list survives restarts. The map always
 * starts with the "new friends" entry, whose unread count grows as requests arrive. `onInit` must
 * run before any save or load, because both need the application context set by the base class.
 */
package com.wm.iyoker.activity.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.google.gson.Gson;
import com.wm.iyoker.activity.chat.applib.controller.HXSDKHelper;
import com.wm.iyoker.activity.chat.db.InviteMessgeDao;
import com.wm.iyoker.activity.chat.domain.InviteMessage;
import com.wm.iyoker.activity.chat.domain.User;
import com.wm.iyoker.tools.Constant;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本应用的环信帮助类：联系人列表（本地保存）与好友申请
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    /**
     * Preferences file holding one JSON string per contact, keyed by chat account.
     */
    private static final String PREF_CONTACTS = "hx_contacts";

    /** 联系人，key 为环信账号；始终含 "item_new_friends"（申请与通知） */
    private Map<String, User> contactList = new LinkedHashMap<String, User>();
    /**
     * Created in `onInit`; the contact listener writes through it, so requests arriving before
     * `onInit` have no store.
     */
    private InviteMessgeDao inviteMessgeDao;

    public DemoHXSDKHelper() {
        super();
        // Seeds the "new friends" entry at construction, so `getContactList` is never without it
        // even before `onInit`.
        resetContacts();
    }

    @Override
    public synchronized boolean onInit(Context context) {
        // Must come first: it sets `appContext`, which the DAO and the preferences lookup below
        // depend on.
        super.onInit(context);
        inviteMessgeDao = new InviteMessgeDao(appContext);
        loadContacts();
        // Registered after `loadContacts` so request counts are added to the freshly built entry,
        // not one about to be replaced.
        EMContactManager.getInstance().setContactListener(new MyContactListener());
        return true;
    }

    public Map<String, User> getContactList() {
        return contactList;
    }

    /**
     * 保存一个联系人（内存 + 本地）
     */
    public void saveContact(User user) {
        // A repeat save of the same account replaces the stored value; `LinkedHashMap` keeps the
        // entry in its original position.
        contactList.put(user.getEasemob_login_name(), user);
        getContactPreferences().edit()
                .putString(user.getEasemob_login_name(), new Gson().toJson(user)).commit();
    }

    /**
     * 退出时同时清除联系人
     */
    @Override
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // Saved contacts are wiped before the base logout clears the account, so the next account
        // starts with only the "new friends" entry.
        getContactPreferences().edit().clear().commit();
        resetContacts();
        super.logout(unbindDeviceToken, callback);
    }

    private void loadContacts() {
        // Resetting first puts "new friends" at the head of the map, so it is iterated before any
        // saved contact.
        resetContacts();
        Gson gson = new Gson();
        for (Object json : getContactPreferences().getAll().values()) {
            // Every value in this file is written by `saveContact` as a JSON string, which is why
            // the cast to `String` holds.
            User user = gson.fromJson((String) json, User.class);
            contactList.put(user.getEasemob_login_name(), user);
        }
    }

    /** 只留下 "申请与通知" 这一项 */
    private void resetContacts() {
        contactList.clear();
        User newFriends = new User();
        // Only the account name is set; the entry has no nickname or image and is drawn specially
        // by the home page.
        newFriends.setEasemob_login_name(Constant.NEW_FRIENDS_USERNAME);
        contactList.put(Constant.NEW_FRIENDS_USERNAME, newFriends);
    }

    private SharedPreferences getContactPreferences() {
        return appContext.getSharedPreferences(PREF_CONTACTS, Context.MODE_PRIVATE);
    }

    /**
     * 好友申请：保存到申请表，"申请与通知" 未读数加一
     */
    private class MyContactListener implements EMContactListener {

        @Override
        public void onContactInvited(String username, String reason) {
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setReason(reason);
            // Wall-clock millis; the DAO orders requests by this value, newest first.
            msg.setTime(System.currentTimeMillis());
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            inviteMessgeDao.saveMessage(msg);
            User newFriends = contactList.get(Constant.NEW_FRIENDS_USERNAME);
            // The count is only kept in memory on the shared entry; it is not written to
            // preferences, so it restarts with the app.
            newFriends.setUnreadMsgCount(newFriends.getUnreadMsgCount() + 1);
        }

        @Override
        public void onContactAgreed(String username) {
        }

        @Override
        public void onContactRefused(String username) {
        }

        @Override
        public void onContactAdded(List<String> usernames) {
        }

        @Override
        public void onContactDeleted(List<String> usernames) {
        }
    }
}
