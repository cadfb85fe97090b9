/*
 * Callback that a calendar invokes with a date string and an int position.
 */
package com.wm.iyoker.listener;

public interface CalendarCallBack {
	public void clandarClick(String date, int position);
}
