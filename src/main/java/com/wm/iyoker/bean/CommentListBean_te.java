/*
 * Wraps a single CommentListBean under listData and adds no fields of its own.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 外层
 */
public class CommentListBean_te implements Serializable {
    private CommentListBean listData;

    public CommentListBean getListData() {
        return listData;
    }

    public void setListData(CommentListBean listData) {
        this.listData = listData;
    }
}
