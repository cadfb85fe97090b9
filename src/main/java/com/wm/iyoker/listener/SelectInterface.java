/*
 * Callback taking an int status and an int position; implementers decide what each value means.
 */
package com.wm.iyoker.listener;

public interface SelectInterface {
	public void action(int status,int position);
}
