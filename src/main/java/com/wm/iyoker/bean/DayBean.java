/*
 * One calendar cell. The day-number text and DayType are fixed at construction. The day's schedule
 * data is attached later through setDialyData and stays null until then.
 */
package com.wm.iyoker.bean;

/**
 * 日历中的一个格子
 */
public class DayBean {

    /** 上个月、下个月、今天、本月 **/
    public enum DayType {
        /**
         * PREVIEW and NEXT mark the padding cells taken from the neighbouring months.
         */
        PREVIEW, NEXT, TODAY, CURRENT
    }

    private String name;            //几号，如 "1".."31"
    private DayType type;
    private CanlendarBean dialyData; //这一天的日程数据

    public DayBean(String name, DayType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public DayType getType() {
        return type;
    }

    public CanlendarBean getDialyData() {
        return dialyData;
    }

    public void setDialyData(CanlendarBean dialyData) {
        this.dialyData = dialyData;
    }
}
