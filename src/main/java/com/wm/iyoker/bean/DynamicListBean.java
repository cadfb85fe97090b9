/*
 * One post with its author, text, images and counters. Only the praise count, praise flag and read
 * count have setters, so these are the fields local code changes after loading. All counts and the
 * flag are strings, so updating one means parsing and formatting it, e.g. "12" to 12, plus one,
 * back to "13".
 */
package com.wm.iyoker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条动态（列表项、详情页、发布结果共用）
 */
public class DynamicListBean implements Serializable {
    private String dynamic_id;      //动态id
    private String poster_id;       //发布者id
    private String poster_name;     //发布者昵称
    private String poster_image;    //发布者头像
    private String create_date;     //发布时间
    private String content;         //内容
    private String praise_num;      //点赞数
    private String praise_flag;     //当前用户是否已赞 "0"/"1"
    private String read_num;        //阅读数
    private ArrayList<ImageBean> imageList; //图片（最多9张）

    public String getDynamic_id() {
        return dynamic_id;
    }

    public String getPoster_id() {
        return poster_id;
    }

    public String getPoster_name() {
        return poster_name;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getContent() {
        return content;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getPraise_flag() {
        return praise_flag;
    }

    public void setPraise_flag(String praise_flag) {
        this.praise_flag = praise_flag;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public ArrayList<ImageBean> getImageList() {
        return imageList;
    }
}
