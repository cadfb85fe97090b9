/*
 * Groups the travel arrangements for one trip: outbound and return flight numbers, the pickup
 * contact and the hotel details, each a string stored and returned unchanged.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class TravelInfoBean implements Serializable {
	
	
	private String travel_id; //id
	/**
	 * Flight numbers are free text. Nothing here checks their format or that both legs are
	 * present, so either may be null.
	 */
	private String go_flitra_num; //去程航班
	private String return_flitra_num; //返程航班
	/**
	 * The pickup person and phone have independent setters, so one can be set while the other
	 * stays null.
	 */
	private String pick_up_person; //接机人
	private String pick_up_person_tel;//接机人电话
	/**
	 * The hotel name, address and phone follow the same rule: each field is independent and may be
	 * null.
	 */
	private String hotel_name; //酒店名称
	private String hotel_addr; //酒店地址
	private String hotel_phone; //酒店电话
	public String getTravel_id() {
		return travel_id;
	}
	public void setTravel_id(String travel_id) {
		this.travel_id = travel_id;
	}
	public String getGo_flitra_num() {
		return go_flitra_num;
	}
	public void setGo_flitra_num(String go_flitra_num) {
		this.go_flitra_num = go_flitra_num;
	}
	public String getReturn_flitra_num() {
		return return_flitra_num;
	}
	public void setReturn_flitra_num(String return_flitra_num) {
		this.return_flitra_num = return_flitra_num;
	}
	public String getPick_up_person() {
		return pick_up_person;
	}
	public void setPick_up_person(String pick_up_person) {
		this.pick_up_person = pick_up_person;
	}
	public String getPick_up_person_tel() {
		return pick_up_person_tel;
	}
	public void setPick_up_person_tel(String pick_up_person_tel) {
		this.pick_up_person_tel = pick_up_person_tel;
	}
	public String getHotel_name() {
		return hotel_name;
	}
	public void setHotel_name(String hotel_name) {
		this.hotel_name = hotel_name;
	}
	public String getHotel_addr() {
		return hotel_addr;
	}
	public void setHotel_addr(String hotel_addr) {
		this.hotel_addr = hotel_addr;
	}
	public String getHotel_phone() {
		return hotel_phone;
	}
	public void setHotel_phone(String hotel_phone) {
		this.hotel_phone = hotel_phone;
	}

	
	
	
	
	
	
	
}
