/*
 * Holds a lecturer's resume as strings with plain accessors. Values are stored and returned
 * unchanged, with no validation of dates, numbers or phone text.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 
 * 简历对应的实体类
 * 
 *
 */
public class ResumeInfoBean implements Serializable {
	/**
	 * 摘要描述
	 */
	private String lecturer_description;
	/**
	 * 中文姓名
	 */
	private String user_name;
	/**
	 * 性别
	 */
	private String sex;
	private String lectuer_id; //讲师id
	private String birthday; //生日
	/**
	 * Years of work are kept as text, so nothing checks that the value is a number.
	 */
	private String work_years; //从业年数
	private String resident_addr; //居住地点
	private String relation_tel; //联系方式
	/**
	 * The id fields and the display-name fields are set separately and nothing here links them. A
	 * caller changing the ids must also set the matching display strings, or the two will
	 * disagree.
	 */
	private String good_field_ids; //擅长领域
	private String good_industry_ids; //擅长行业
	private String gfi_dispalyname;//擅长领域的字符串
	private String gii_dispalyname; //擅长行业的字符串
	
	
	
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getLectuer_id() {
		return lectuer_id;
	}
	public void setLectuer_id(String lectuer_id) {
		this.lectuer_id = lectuer_id;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getWork_years() {
		return work_years;
	}
	public void setWork_years(String work_years) {
		this.work_years = work_years;
	}
	public String getResident_addr() {
		return resident_addr;
	}
	public void setResident_addr(String resident_addr) {
		this.resident_addr = resident_addr;
	}
	public String getRelation_tel() {
		return relation_tel;
	}
	public void setRelation_tel(String relation_tel) {
		this.relation_tel = relation_tel;
	}
	public String getGood_field_ids() {
		return good_field_ids;
	}
	public void setGood_field_ids(String good_field_ids) {
		this.good_field_ids = good_field_ids;
	}
	public String getGood_industry_ids() {
		return good_industry_ids;
	}
	public void setGood_industry_ids(String good_industry_ids) {
		this.good_industry_ids = good_industry_ids;
	}
	public String getGfi_dispalyname() {
		return gfi_dispalyname;
	}
	public void setGfi_dispalyname(String gfi_dispalyname) {
		this.gfi_dispalyname = gfi_dispalyname;
	}
	public String getGii_dispalyname() {
		return gii_dispalyname;
	}
	public void setGii_dispalyname(String gii_dispalyname) {
		this.gii_dispalyname = gii_dispalyname;
	}
	/**
	 * This pair reads and writes lecturer_description under the name description. Accessor-based
	 * code sees a description property, while field-based code sees lecturer_description.
	 */
	public String getDescription() {
		return lecturer_description;
	}
	public void setDescription(String description) {
		this.lecturer_description = description;
	}
	
	

	
	
	
	
}
