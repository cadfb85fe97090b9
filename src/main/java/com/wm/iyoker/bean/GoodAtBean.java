/*
 * Option with an id and a label. MuilteCheckBoxAdapter compares the id as a whole string against
 * its selected-id list and also sets isChecked.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 擅长领域 / 擅长行业的一项（appRootCourseTypeList.do、appIndustryTypeList.do）
 */
public class GoodAtBean implements Serializable {
    private String id;
    private String text;
    /** 本地的勾选状态，不来自服务器 */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
