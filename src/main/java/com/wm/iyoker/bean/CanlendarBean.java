/*
 * Holds one calendar day for a user: the lock record, the offer calendar entry and the notes,
 * together with calendarId, appUserId and day as strings. Getters return the stored references, so
 * changing the returned notes list changes the bean.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *日历详情
 *
 */
public class CanlendarBean implements Serializable {
    private UserLockedBean appUserLocked;
    private String calendarId;
    private String appUserId;//用户ID
    private UserOfferCalendarBean appUserOfferCalendar;
    private ArrayList<UserNotesBean> appUserNotes;
    private String day;//时间

    public CanlendarBean() {
        super();
    }

    /**
     * Sets only appUserLocked; every other field stays null until its setter is called.
     */
    public CanlendarBean(UserLockedBean appUserLocked) {
        super();
        this.appUserLocked = appUserLocked;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public UserLockedBean getAppUserLocked() {
        return appUserLocked;
    }

    public void setAppUserLocked(UserLockedBean appUserLocked) {
        this.appUserLocked = appUserLocked;
    }

    /**
     * Returns null when no notes were set, so callers should check before iterating.
     */
    public ArrayList<UserNotesBean> getAppUserNotes() {
        return appUserNotes;
    }

    public void setAppUserNotes(
            ArrayList<UserNotesBean> appUserNotes) {
        this.appUserNotes = appUserNotes;
    }

    public UserOfferCalendarBean getAppUserOfferCalendar() {
        return appUserOfferCalendar;
    }

    public void setAppUserOfferCalendar(
            UserOfferCalendarBean appUserOfferCalendar) {
        this.appUserOfferCalendar = appUserOfferCalendar;
    }
}
