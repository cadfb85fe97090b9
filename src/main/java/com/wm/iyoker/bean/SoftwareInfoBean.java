/*
 * Describes an available app version: its description, package size, version number and download
 * location, all strings with plain accessors.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class SoftwareInfoBean implements Serializable {
	private String version_desc;//版本描述
	private String install_pkg_size; //安装包大小
	/**
	 * The version number is text, and string comparison orders by character rather than by number,
	 * so a caller must parse it before comparing versions.
	 */
	private String version_num; //版本号
	private String download_url; //下载地址
	public String getVersion_desc() {
		return version_desc;
	}
	public void setVersion_desc(String version_desc) {
		this.version_desc = version_desc;
	}
	public String getInstall_pkg_size() {
		return install_pkg_size;
	}
	public void setInstall_pkg_size(String install_pkg_size) {
		this.install_pkg_size = install_pkg_size;
	}
	public String getVersion_num() {
		return version_num;
	}
	public void setVersion_num(String version_num) {
		this.version_num = version_num;
	}
	public String getDownload_url() {
		return download_url;
	}
	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
	
	

	
	
	
	
	
}
