/*
 * Holds a user's lock state and calendar mode as strings, using the codes given in the field
 * comments.
 */
package com.wm.iyoker.bean;

/**
 * 锁定状态对应的实体类
 * 
 *
 */
public class UserLockedBean {
    private String lockedId; 		//锁蒙id
    private String lockedStatus; 	//锁蒙状态 0:代表解蒙状态,1:代表锁定状态
    private String calendarModel; 	//日历显示模式 0:代表周模式,1:代表月模式
	/**
	 * The only constructor takes the status, so every instance starts with one; lockedId and
	 * calendarModel stay null until their setters run.
	 */
	public UserLockedBean(String lockedStatus) {
		super();
		this.lockedStatus = lockedStatus;
	}
	public String getCalendarModel() {
		return calendarModel;
	}
	public void setCalendarModel(String calendarModel) {
		this.calendarModel = calendarModel;
	}
	public String getLockedId() {
		return lockedId;
	}
	public void setLockedId(String lockedId) {
		this.lockedId = lockedId;
	}
	public String getLockedStatus() {
		return lockedStatus;
	}
	public void setLockedStatus(String lockedStatus) {
		this.lockedStatus = lockedStatus;
	}
    
    
}
