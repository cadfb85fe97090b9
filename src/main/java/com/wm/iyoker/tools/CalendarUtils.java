/*
 * Builds the cells of one month view as DayBean entries, with Sunday first. The list length is
 * always a multiple of 7. The method works on a clone, so the caller's Calendar is never moved.
 */
package com.wm.iyoker.tools;

import com.wm.iyoker.bean.DayBean;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历工具
 */
public class CalendarUtils {

    /**
     * 某月的日历格子，周日为每周第一天：
     * 先是上个月末尾的几天（PREVIEW），再是本月 1..N 号（今天为 TODAY，其余 CURRENT），
     * 最后用下个月的 1,2,...（NEXT）补满最后一周。不改动传入的 Calendar。
     */
    public static ArrayList<DayBean> getDaysMonth_wan(Calendar c) {
        ArrayList<DayBean> days = new ArrayList<DayBean>();

        Calendar month = (Calendar) c.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int year = month.get(Calendar.YEAR);
        int monthIndex = month.get(Calendar.MONTH);
        int sum = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 1号前面空出的格子数：周日为 0
        int before = month.get(Calendar.DAY_OF_WEEK) - 1;

        // 上个月的最后几天
        Calendar preview = (Calendar) month.clone();
        preview.add(Calendar.MONTH, -1);
        int previewSum = preview.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Counts down so the previous month's days come out in ascending order. With before=3 and
        // previewSum=30 this gives 28, 29, 30.
        for (int i = before - 1; i >= 0; i--) {
            days.add(new DayBean("" + (previewSum - i), DayBean.DayType.PREVIEW));
        }

        // 本月
        Calendar now = Calendar.getInstance();
        // TODAY is marked only when the shown month and year match the device's current ones.
        boolean thisMonth = now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) == monthIndex;
        int today = now.get(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= sum; i++) {
            if (thisMonth && i == today) {
                days.add(new DayBean("" + i, DayBean.DayType.TODAY));
            } else {
                days.add(new DayBean("" + i, DayBean.DayType.CURRENT));
            }
        }

        // 下个月的开头几天，补满最后一周
        int next = 1;
        // Only the last week is padded. Example: 3 leading cells + 31 days = 34 cells, so one NEXT
        // day makes 35.
        while (days.size() % 7 != 0) {
            days.add(new DayBean("" + next, DayBean.DayType.NEXT));
            next++;
        }
        return days;
    }
}
