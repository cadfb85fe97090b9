/*
 * Holds one friend request as stored in and read from the invite table: sender, reason, time, row
 * id and handling status.
 */
package com.wm.iyoker.activity.chat.domain;

/**
 * 一条收到的好友申请
 */
public class InviteMessage {

    /**
     * Saved by ordinal, so adding constants anywhere but the end changes the meaning of stored
     * rows.
     */
    public enum InviteMesageStatus {
        /** 被邀请，等待处理 */
        BEINVITEED,
        /** 已同意 */
        AGREED
    }

    /**
     * The database row id; set by the DAO after insert, and -1 if the insert failed.
     */
    private int id;
    /** 申请人的环信账号 */
    private String from;
    /** 申请理由 */
    private String reason;
    /**
     * Milliseconds since the epoch; the DAO's newest-first ordering is based on this value.
     */
    private long time;
    private InviteMesageStatus status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
