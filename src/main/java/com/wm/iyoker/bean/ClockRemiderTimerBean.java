/*
 * Immutable pair of a reminder id and its display text, both fixed at construction with no
 * setters.
 */
package com.wm.iyoker.bean;

/**
 * 一条提醒：id 用作闹钟id，reminderTime 为提醒间隔文字（如 "5分钟前"）
 */
public class ClockRemiderTimerBean {
    private int id;
    private String reminderTime;

    public ClockRemiderTimerBean(int id, String reminderTime) {
        this.id = id;
        this.reminderTime = reminderTime;
    }

    public int getId() {
        return id;
    }

    public String getReminderTime() {
        return reminderTime;
    }
}
