/*
 * Read-only profile returned by the server. It carries the chat account name and password, the
 * push alias and nested calendar settings, and no code here changes them.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 讲师个人信息（登录、注册、修改头像返回的 data）
 */
public class PersonInfoBean implements Serializable {
    private String id;                 //用户id
    private String nick_name;          //昵称
    private String phone;              //手机号
    private String image;              //头像地址
    private String card_code;          //极光推送别名
    private String easemob_login_name; //环信账号
    private String easemob_password;   //环信密码
    private PersonSettingBean personSettingBean; //个人日历设置

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }

    public String getCard_code() {
        return card_code;
    }

    public String getEasemob_login_name() {
        return easemob_login_name;
    }

    public String getEasemob_password() {
        return easemob_password;
    }

    public PersonSettingBean getPersonSettingBean() {
        return personSettingBean;
    }
}
