/*
 * Carries one offer row as plain strings. Every field has a getter and setter that store and
 * return the value unchanged, with no parsing, defaults or checks, so null, empty or out-of-range
 * text passes through as given.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class OfferListBean implements Serializable {
	private String offer_id;
	private String offer_title; //邀约主题
	private String customer_name;//公司客户
	private String statu; //状态
	private String start_date; //开始日期
	private String end_date; //结束日期
	private String city_id;//地点
	private String plan_date;//预约时间
	private String read_flag;//是否已读，0是未读，1为已读
	/**
	 * Kept as text, so the 0 to 5 range is not enforced here, and callers must parse the value
	 * before any numeric use.
	 */
	private String evaluation_star_lever;//评价星级（0-5）
	private String evaluation_content;//评价内容
	
	
	
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getOffer_title() {
		return offer_title;
	}
	public void setOffer_title(String offer_title) {
		this.offer_title = offer_title;
	}
	public String getCustomer_name() {
		return customer_name;
	}
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
	public String getOffer_id() {
		return offer_id;
	}
	public void setOffer_id(String offer_id) {
		this.offer_id = offer_id;
	}
	public String getStatu() {
		return statu;
	}
	public void setStatu(String statu) {
		this.statu = statu;
	}
	
	/**
	 * This pair reads and writes city_id under the name address. Code working through accessors
	 * sees an address property, while code working on fields sees city_id.
	 */
	public String getAddress() {
		return city_id;
	}
	public void setAddress(String address) {
		this.city_id = address;
	}
	public String getPlan_date() {
		return plan_date;
	}
	public void setPlan_date(String plan_date) {
		this.plan_date = plan_date;
	}
	public String getRead_flag() {
		return read_flag;
	}
	public void setRead_flag(String read_flag) {
		this.read_flag = read_flag;
	}
	public String getEvaluation_star_lever() {
		return evaluation_star_lever;
	}
	public void setEvaluation_star_lever(String evaluation_star_lever) {
		this.evaluation_star_lever = evaluation_star_lever;
	}
	public String getEvaluation_content() {
		return evaluation_content;
	}
	public void setEvaluation_content(String evaluation_content) {
		this.evaluation_content = evaluation_content;
	}
	
	
	
	
}
