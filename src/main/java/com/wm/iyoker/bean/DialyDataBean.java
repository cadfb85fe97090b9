/*
 * Describes one cell of a schedule calendar: its background status, shown text, date string and
 * the id and type of whatever it refers to.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 日程日历表内容
 */
public class DialyDataBean implements Serializable {
    /**
     * Kept as a string; nothing here maps it to a color.
     */
    private String day_bcolor_status;
    private String day_text;//日程日历表每一天的数字

    private String dateStr;
    private String ref_id;
    private String ref_type;


    public String getDay_bcolor_status() {
        return day_bcolor_status;
    }

    public void setDay_bcolor_status(String day_bcolor_status) {
        this.day_bcolor_status = day_bcolor_status;
    }

    public String getDay_text() {
        return day_text;
    }

    public void setDay_text(String day_text) {
        this.day_text = day_text;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getRef_id() {
        return ref_id;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public String getRef_type() {
        return ref_type;
    }

    public void setRef_type(String ref_type) {
        this.ref_type = ref_type;
    }

    /**
     * As the only constructor, it makes every instance start with a ref_type and all other fields
     * null.
     */
    public DialyDataBean(String ref_type) {
        super();
        this.ref_type = ref_type;
    }
}
