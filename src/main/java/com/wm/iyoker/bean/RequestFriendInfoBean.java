/*
 * Read-only record. id has no getter, so only name, phone, avatar and registration time reach the
 * list adapter.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 我邀请的好友：用我的邀请码注册的用户（getMyFriends.do）
 */
public class RequestFriendInfoBean implements Serializable {
    private String id;
    private String nick_name;
    private String phone;
    private String image;
    /** 注册时间 */
    private String create_date;

    public String getNick_name() {
        return nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }

    public String getCreate_date() {
        return create_date;
    }
}
