/*
 * Note record passed between pages. Only noteStatus has a setter, so marking a note done changes
 * the bean in place. The reminder points are in a nested ClockBean that may be absent.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 日常笔记（备忘录）
 * 随 Intent 在页面之间传递，所以须可序列化。
 */
public class UserNotesBean implements Serializable {
    private String noteId;          //笔记id
    private String noteContent;     //笔记内容
    private String startDate;       //开始时间 yyyy-MM-dd HH:mm:ss
    private String endDate;         //结束时间 yyyy-MM-dd HH:mm:ss
    private String noteStatus;      //完成状态 0:未完成 1:已完成
    private ClockBean clock;        //提醒

    public String getNoteId() {
        return noteId;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNoteStatus() {
        return noteStatus;
    }

    public void setNoteStatus(String noteStatus) {
        this.noteStatus = noteStatus;
    }

    public ClockBean getClock() {
        return clock;
    }

    @Override
    public String toString() {
        // Prints the clock's points instead of the clock object, and "null" when there is no
        // clock. Example: points "5,60" prints "points=5,60".
        return "UserNotesBean{noteId=" + noteId + ", noteContent=" + noteContent
                + ", startDate=" + startDate + ", endDate=" + endDate
                + ", noteStatus=" + noteStatus
                + ", points=" + (clock == null ? null : clock.getPoints()) + "}";
    }

    /**
     * 笔记的提醒点
     */
    public static class ClockBean implements Serializable {
        private String points;      //提前提醒的分钟数，逗号分隔，如 "5,60,1440"

        public String getPoints() {
            return points;
        }
    }
}
