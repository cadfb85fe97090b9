/*
 * Holds the full detail of one course request as plain strings, adding teacher, contact and
 * student fields that CourseRequestBean lacks. It keeps titleUrl and titleZoomUrl as separate
 * fields, with no image alias like CourseRequestBean's getImageUrl. Every field starts null and is
 * filled only through its own setter.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 *课程详情
 *
 */
public class CourseRequstDetailBean implements Serializable {
    /**
     * city_id and course_req_id are text here, so they match ids in other beans by string
     * equality, not numerically.
     */
    private String city_id;
    /**
     * course_hy and course_longtime are plain text with no parsing or range check.
     */
    private String course_hy;
    private String course_longtime;

    private String course_req;
    private String course_req_id;
    private String course_req_name;
    private String course_type;
    /**
     * offer_type sits beside course_type as a separate string; setting one leaves the other
     * unchanged.
     */
    private String offer_type;
    /**
     * titleUrl and titleZoomUrl are independent; setting one leaves the other null unless it is
     * set too.
     */
    private String titleUrl;
    private String titleZoomUrl;

    private String user_name;//老师名称
    private String pj_fzr;//联系人
    private String pj_fzr_tel;//联系电话
    /**
     * The student count is text, so arithmetic needs an explicit parse that can fail on empty or
     * non-numeric values.
     */
    private String student_num;//学生人数
    private String student_obj;//授课对象
    private String easmob_account;//环信的帐号
    /**
     * This is the same status pair as in CourseRequestBean, stored as unchecked strings.
     */
    private String statu;
    private String lecturer_status;
    /**
     * start_date and end_date are raw text; no order between them is checked.
     */
    private String start_date;
    private String end_date;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCourse_hy() {
        return course_hy;
    }

    public void setCourse_hy(String course_hy) {
        this.course_hy = course_hy;
    }

    public String getCourse_longtime() {
        return course_longtime;
    }

    public void setCourse_longtime(String course_longtime) {
        this.course_longtime = course_longtime;
    }

    public String getCourse_req() {
        return course_req;
    }

    public void setCourse_req(String course_req) {
        this.course_req = course_req;
    }

    public String getCourse_req_id() {
        return course_req_id;
    }

    public void setCourse_req_id(String course_req_id) {
        this.course_req_id = course_req_id;
    }

    public String getCourse_req_name() {
        return course_req_name;
    }

    public void setCourse_req_name(String course_req_name) {
        this.course_req_name = course_req_name;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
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

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTitleZoomUrl() {
        return titleZoomUrl;
    }

    public void setTitleZoomUrl(String titleZoomUrl) {
        this.titleZoomUrl = titleZoomUrl;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEasmob_account() {
        return easmob_account;
    }

    public void setEasmob_account(String easmob_account) {
        this.easmob_account = easmob_account;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getLecturer_status() {
        return lecturer_status;
    }

    public void setLecturer_status(String lecturer_status) {
        this.lecturer_status = lecturer_status;
    }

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


}
