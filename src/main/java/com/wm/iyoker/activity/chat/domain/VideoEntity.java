/*
 * Plain mutable holder for one video's ID, title, duration, size and file path.
 */
package com.wm.iyoker.activity.chat.domain;

/**
 * Function: 视频类
 * 
 */

public class VideoEntity {
	public int ID;
	public String title;
	public int duration;
	public int size;
	public String filePath;
}
