/*
 * Read-only message record. id is stored but has no getter, so only title, content and date can be
 * read.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 我的消息的一条（getMyMessage.do）
 */
public class NewsBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String create_date;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }
}
