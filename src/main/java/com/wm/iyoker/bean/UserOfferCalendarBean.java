/*
 * Read-only offer entry for one calendar day. offerStatus is a code string, so it must be compared
 * with string equality, e.g. "2".equals(status).
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 日历上某天的邀约
 */
public class UserOfferCalendarBean implements Serializable {
    private String offerId;         //邀约id
    private String dayText;         //日历格子里显示的文字
    private String offerStatus;     //2:待开始 3:待评论 4:已评论

    public String getOfferId() {
        return offerId;
    }

    public String getDayText() {
        return dayText;
    }

    public String getOfferStatus() {
        return offerStatus;
    }
}
