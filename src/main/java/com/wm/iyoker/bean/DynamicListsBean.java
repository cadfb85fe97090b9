/*
 * Wraps a page of DynamicListBean items with listRefreshTime, firstRequestTime and flag, all kept
 * as strings.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 返回数据的最大结构
 */
public class DynamicListsBean implements Serializable {
    private ArrayList<DynamicListBean> listData;
    /**
     * Both times are unparsed text, so ordering them needs an explicit conversion.
     */
    private String listRefreshTime;
    private String firstRequestTime;
    private String flag;

    /**
     * Returns the stored list itself, which is null until setListData runs.
     */
    public ArrayList<DynamicListBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<DynamicListBean> listData) {
        this.listData = listData;
    }

    public String getListRefreshTime() {
        return listRefreshTime;
    }

    public void setListRefreshTime(String listRefreshTime) {
        this.listRefreshTime = listRefreshTime;
    }

    public String getFirstRequestTime() {
        return firstRequestTime;
    }

    public void setFirstRequestTime(String firstRequestTime) {
        this.firstRequestTime = firstRequestTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
