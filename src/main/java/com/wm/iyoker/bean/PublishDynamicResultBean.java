/*
 * Wraps a parsed dynamics result: the list data object plus a refresh time kept as a string.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 解析动态后的封装类
 *
 */
public class PublishDynamicResultBean implements Serializable{
    /**
     * The setter stores the reference without copying, so later changes to that list object show
     * through this bean.
     */
    private DynamicListBean listData;  	//查看更多后的data
    private String listRefreshTime; 	//刷新时间
	public DynamicListBean getListData() {
		return listData;
	}
	public void setListData(DynamicListBean listData) {
		this.listData = listData;
	}
	public String getListRefreshTime() {
		return listRefreshTime;
	}
	public void setListRefreshTime(String listRefreshTime) {
		this.listRefreshTime = listRefreshTime;
	}
    
}
