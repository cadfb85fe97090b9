/*
 * Single-field holder; description can be read but not changed.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 关于我们/帮助中心的内容（appSystemIyoker.do 返回的 data）
 */
public class SoftInfoBean implements Serializable {
    private String description; //html 内容

    public String getDescription() {
        return description;
    }
}
