/*
 * Holds one chat contact. The DAO's helper class writes it to preferences as JSON through Gson, so
 * every field, including the local unread count, is saved. The home page reads the account,
 * nickname and image to draw a contact row.
 */
package com.wm.iyoker.activity.chat.domain;

import java.io.Serializable;

/**
 * 聊天联系人（后台返回的好友信息 + 本地未读数）
 */
public class User implements Serializable {
    /** 环信账号 */
    private String easemob_login_name;
    /** 昵称 */
    private String nick_name;
    /** 头像地址 */
    private String image;
    /** 本地未读数（不来自后台） */
    private int unreadMsgCount;

    public String getEasemob_login_name() {
        return easemob_login_name;
    }

    public void setEasemob_login_name(String easemob_login_name) {
        this.easemob_login_name = easemob_login_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Counts requests or messages shown as a badge; a value of 0 or less hides the badge on the
     * home page.
     */
    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
