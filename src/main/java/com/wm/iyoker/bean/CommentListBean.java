/*
 * Read-only comment record filled by deserialization. The reply fields come as a pair, id and nick
 * name, for the person being answered.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 动态的一条评论
 */
public class CommentListBean implements Serializable {
    private String poster_id;           //评论人id
    private String poster_name;         //评论人昵称
    private String reply_target_id;     //被回复人id，直接评论动态时为空
    private String reply_target_name;   //被回复人昵称
    private String content;             //评论内容

    public String getPoster_id() {
        return poster_id;
    }

    public String getPoster_name() {
        return poster_name;
    }

    public String getReply_target_id() {
        return reply_target_id;
    }

    public String getReply_target_name() {
        return reply_target_name;
    }

    public String getContent() {
        return content;
    }
}
