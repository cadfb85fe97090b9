/*
 * Carries an unread count as a string; callers must parse it before doing arithmetic.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class UnreadNumberBean implements Serializable {
	private String unread_num;

	public String getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(String unread_num) {
		this.unread_num = unread_num;
	}
	
	
}
