/*
 * Holds two counts, fwts and fwkhs, as strings; using them as numbers needs a parse.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class LectureExtendBean implements Serializable {
	private String fwts;//服务天数
	private String fwkhs;//服务课时数

	public String getFwts() {
		return fwts;
	}

	public void setFwts(String fwts) {
		this.fwts = fwts;
	}

	public String getFwkhs() {
		return fwkhs;
	}

	public void setFwkhs(String fwkhs) {
		this.fwkhs = fwkhs;
	}

}
