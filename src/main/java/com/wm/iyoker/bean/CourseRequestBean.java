/*
 * Carries one course request as plain strings: ids, name, customer, dates, type, city and three
 * status values. The image address lives only in titleZoomUrl, which two accessor pairs expose
 * under different names.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class CourseRequestBean implements Serializable {
    private String course_req_id;
    private String course_req_name;
    /**
     * Dates are raw text; nothing here parses them or checks that end_date follows start_date.
     */
    private String start_date;
    private String customer_name;
    private String course_req;
    private String end_date;
    private String course_type;
    /**
     * statu, lecturer_status and intervention_status are separate strings with no checked set of
     * values.
     */
    private String statu;
    /**
     * Also read and written by getImageUrl and setImageUrl, which have no field of their own.
     */
    private String titleZoomUrl;
    private String city_id;
    private String lecturer_status;
    private String intervention_status;

    public String getCourse_req_id() {
        return course_req_id;
    }

    public void setCourse_req_id(String course_req_id) {
        this.course_req_id = course_req_id;
    }

    public String getTitleZoomUrl() {
        return titleZoomUrl;
    }

    public void setTitleZoomUrl(String titleZoomUrl) {
        this.titleZoomUrl = titleZoomUrl;
    }

    public String getCourse_req_name() {
        return course_req_name;
    }

    public void setCourse_req_name(String course_req_name) {
        this.course_req_name = course_req_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * Returns titleZoomUrl, so it always matches getTitleZoomUrl.
     */
    public String getImageUrl() {
        return titleZoomUrl;
    }

    /**
     * Overwrites titleZoomUrl: setTitleZoomUrl("a") followed by setImageUrl("b") leaves both
     * getters returning "b".
     */
    public void setImageUrl(String imageUrl) {
        this.titleZoomUrl = imageUrl;
    }

    public String getCourse_req() {
        return course_req;
    }

    public void setCourse_req(String course_req) {
        this.course_req = course_req;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getLecturer_status() {
        return lecturer_status;
    }

    public void setLecturer_status(String lecturer_status) {
        this.lecturer_status = lecturer_status;
    }

    public String getIntervention_status() {
        return intervention_status;
    }

    public void setIntervention_status(String intervention_status) {
        this.intervention_status = intervention_status;
    }
}
