/*
 * Holds only the push extras field t, read as a string.
 */
package com.wm.iyoker.bean;

/**
 * 推送附加字段（extras），t 为 "0" 表示新的邀约
 */
public class JpushBean {
    private String t;

    public String getT() {
        return t;
    }
}
