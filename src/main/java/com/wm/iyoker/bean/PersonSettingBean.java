/*
 * Holds a user's calendar settings as three strings with plain accessors. Unlike most beans beside
 * it, it does not implement Serializable.
 */
package com.wm.iyoker.bean;

/**
 * 个人设置对应的实体类
 * 
 *
 */
public class PersonSettingBean {
    private String appUserId; 	//用户id 
    private String calendarBgcolor; //用户进入app默认背景颜色
    /**
     * The mode is text, so a null or unexpected value is stored as given, and any default must be
     * applied by whoever reads it.
     */
    private String calendarModel; 	//日历默认显示模式  0表示周模式 默认为周模式 1：表示月模式
	public String getAppUserId() {
		return appUserId;
	}
	
	/**
	 * 用户id 
	 * @param appUserId
	 */
	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}
	public String getCalendarBgcolor() {
		return calendarBgcolor;
	}
	
	/**
	 * 用户进入app默认背景颜色
	 * @param calendarBgcolor
	 */
	public void setCalendarBgcolor(String calendarBgcolor) {
		this.calendarBgcolor = calendarBgcolor;
	}
	public String getCalendarModel() {
		return calendarModel;
	}
	
	/**
	 * 日历默认显示模式  0表示周模式 默认为周模式 1：表示月模式
	 * @param calendarModel
	 */
	public void setCalendarModel(String calendarModel) {
		this.calendarModel = calendarModel;
	}
    
    
}
