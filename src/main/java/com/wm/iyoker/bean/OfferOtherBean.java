/*
 * Holds the payment and paperwork details of an offer as strings, with plain accessors that store
 * and return values unchanged.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 
 * offerother
 */
public class OfferOtherBean implements Serializable{
     private String other_id;	//other_id	主键
     private String invoice_title; //发票抬头
     /**
      * The amount is kept as text and nothing here parses it, so a caller doing arithmetic must
      * convert it and handle input that is not a number.
      */
     private String dollars;	//课酬金额
     private String pay_type;//	支付方式
     /**
      * This time and the courseware time are strings with no format check, so whatever date layout
      * the source supplies is kept as is.
      */
     private String pay_time;	//支付时间date
     private String courseware_data_time;//提交课件资料时间date
     private String remark;	//备注
	public String getOther_id() {
		return other_id;
	}
	public void setOther_id(String other_id) {
		this.other_id = other_id;
	}
	public String getInvoice_title() {
		return invoice_title;
	}
	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}
	public String getDollars() {
		return dollars;
	}
	public void setDollars(String dollars) {
		this.dollars = dollars;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public String getCourseware_data_time() {
		return courseware_data_time;
	}
	public void setCourseware_data_time(String courseware_data_time) {
		this.courseware_data_time = courseware_data_time;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
     
     
}
