/*
 * Holds one offer's detail as strings plus two nested beans, travelInfo and offerOther. Every
 * field starts null and is set only through its own setter, so a partly filled bean returns null
 * for the rest.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class OfferDetailBean implements Serializable {
	private String city_id;
	private String course_req;
	/**
	 * offer_id and city_id are text, so matching them against other records uses string equality.
	 */
	private String offer_id;
	private String offer_title;
	private String easmob_account;
	private String customer_name;
	/**
	 * pj_fzr, pj_fzr_tel and pj_fzr_name are three independent fields; setting one leaves the
	 * others as they were.
	 */
	private String pj_fzr;
	private String pj_fzr_tel;
	/**
	 * student_num is text, so counting needs an explicit parse that can fail on empty or
	 * non-numeric values.
	 */
	private String student_num;
	private String student_obj;
	private String teach_addr;
	private String teach_time;
	/**
	 * Dates are raw text; nothing here parses them or checks that end_date comes after start_date.
	 */
	private String start_date;
	private String end_date;
	private String statu;
	private String pj_fzr_name;
	/**
	 * offer_type is unrelated to statu; each is a free string with no checked values.
	 */
	private String offer_type;
	/**
	 * Both nested beans may be null, so callers must check before reading their fields.
	 */
	private TravelInfoBean travelInfo;
	private OfferOtherBean offerOther;//标签信息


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

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getPj_fzr() {
		return pj_fzr;
	}

	public void setPj_fzr(String pj_fzr) {
		this.pj_fzr = pj_fzr;
	}

	public String getPj_fzr_tel() {
		return pj_fzr_tel;
	}

	public void setPj_fzr_tel(String pj_fzr_tel) {
		this.pj_fzr_tel = pj_fzr_tel;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getStudent_obj() {
		return student_obj;
	}

	public void setStudent_obj(String student_obj) {
		this.student_obj = student_obj;
	}

	public String getStudent_num() {
		return student_num;
	}

	public void setStudent_num(String student_num) {
		this.student_num = student_num;
	}

	public String getTeach_time() {
		return teach_time;
	}

	public void setTeach_time(String teach_time) {
		this.teach_time = teach_time;
	}

	public String getTeach_addr() {
		return teach_addr;
	}

	public void setTeach_addr(String teach_addr) {
		this.teach_addr = teach_addr;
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

	public String getCourse_req() {
		return course_req;
	}

	public void setCourse_req(String course_req) {
		this.course_req = course_req;
	}

	public String getEasmob_account() {
		return easmob_account;
	}

	public void setEasmob_account(String easmob_account) {
		this.easmob_account = easmob_account;
	}

	/**
	 * Returns the stored TravelInfoBean itself, so changes made through it show in this bean.
	 */
	public TravelInfoBean getTravelInfo() {
		return travelInfo;
	}

	public void setTravelInfo(TravelInfoBean travelInfo) {
		this.travelInfo = travelInfo;
	}

	public OfferOtherBean getOfferOther() {
		return offerOther;
	}

	public void setOfferOther(OfferOtherBean offerOther) {
		this.offerOther = offerOther;
	}

	public String getPj_fzr_name() {
		return pj_fzr_name;
	}

	public void setPj_fzr_name(String pj_fzr_name) {
		this.pj_fzr_name = pj_fzr_name;
	}

	public String getOffer_type() {
		return offer_type;
	}

	public void setOffer_type(String offer_type) {
		this.offer_type = offer_type;
	}
}
