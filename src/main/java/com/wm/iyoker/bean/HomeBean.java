/*
 * Groups three lists, covering offers, advertisements and course requests, with the string
 * lectuer_name.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBean implements Serializable {
    private ArrayList<OfferListBean> offerList;
    private ArrayList<AdevertBean> advertiseList;//广告列表
    private ArrayList<CourseRequestBean> courseReqList;//课程需求列表
    private String lectuer_name;

    /**
     * lectuer_name is a separate plain string and is not derived from any list.
     */
    public String getLectuer_name() {
        return lectuer_name;
    }

    public void setLectuer_name(String lectuer_name) {
        this.lectuer_name = lectuer_name;
    }

    /**
     * The list getters hand back the stored references, so edits to a returned list show in the
     * bean; each list is null until set.
     */
    public ArrayList<AdevertBean> getAdvertiseList() {
        return advertiseList;
    }

    public void setAdvertiseList(ArrayList<AdevertBean> advertiseList) {
        this.advertiseList = advertiseList;
    }

    public ArrayList<CourseRequestBean> getCourseReqList() {
        return courseReqList;
    }

    public void setCourseReqList(ArrayList<CourseRequestBean> courseReqList) {
        this.courseReqList = courseReqList;
    }

    public ArrayList<OfferListBean> getOfferList() {
        return offerList;
    }

    public void setOfferList(ArrayList<OfferListBean> offerList) {
        this.offerList = offerList;
    }
}
