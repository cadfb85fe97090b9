/*
 * Pairs two paths for one image, realPath and zoomin_realPath, each set independently through its
 * setter.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
	private String realPath;
	private String zoomin_realPath;

	public String getRealPath() {
		return realPath;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	/**
	 * Null until set; it is not derived from realPath.
	 */
	public String getZoomin_realPath() {
		return zoomin_realPath;
	}

	public void setZoomin_realPath(String zoomin_realPath) {
		this.zoomin_realPath = zoomin_realPath;
	}

}
