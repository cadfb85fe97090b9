/*
 * Generic reply envelope. Because T is the payload type, parsing needs a full parameterized Type,
 * such as the one UploadUtil receives.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 接口返回的外层结构 {"status": 1, "msg": "...", "data": ...}，status 为 1 表示成功
 */
public class BaseBean<T> implements Serializable {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
