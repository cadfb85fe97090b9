/*
 * Read-only holder for one home-page advert. No code here assigns its fields, so they stay null
 * unless a deserializer fills them.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 首页广告
 */
public class AdevertBean implements Serializable {
    private String id;
    private String title; //广告标题
    private String image; //图片地址
    private String url;   //点击打开的链接

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
