/*
 * Binds the five NumberPickers of a date-time layout and fills each with formatted labels over a
 * fixed range. One listener on year and month keeps the day wheel's maximum equal to that month's
 * length. Callers construct it with the inflated view, call setIsShowDay when needed, then one
 * initDateTimePicker overload, and read the result with getTime or getTimeSecond. setIsShowDay
 * must come before the three-argument initDateTimePicker, because that call decides whether the
 * hour and minute wheels are visible.
 */
package com.wm.iyoker.view.wheel.wheeltime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.wm.iyoker.R;

import java.util.Calendar;

/**
 * 日期时间滚轮（view_wheel_timepicker 中的 年/月/日/时/分 五个 NumberPicker）。
 * setIsShowDay(true) 时同时显示时、分，getTime() 带上 " HH:mm"。
 */
public class WheelMain {

    /**
     * Bounds of the year wheel, giving 201 labelled values.
     */
    private static final int START_YEAR = 1900, END_YEAR = 2100;

    private NumberPicker wheel_year, wheel_month, wheel_day, wheel_hour, wheel_minute;

    /** true：年月日时分；false：只有年月日 **/
    private boolean isShowDay;

    public WheelMain(View timepickerView) {
        wheel_year = (NumberPicker) timepickerView.findViewById(R.id.wheel_year);
        wheel_month = (NumberPicker) timepickerView.findViewById(R.id.wheel_month);
        wheel_day = (NumberPicker) timepickerView.findViewById(R.id.wheel_day);
        wheel_hour = (NumberPicker) timepickerView.findViewById(R.id.wheel_hour);
        wheel_minute = (NumberPicker) timepickerView.findViewById(R.id.wheel_minute);

        // Day labels run to 31 for every month; updateDayRange later lowers only the maximum
        // value, so the labels past it simply go unused.
        setRange(wheel_year, START_YEAR, END_YEAR, "%d年");
        setRange(wheel_month, 1, 12, "%d月");
        setRange(wheel_day, 1, 31, "%d日");
        setRange(wheel_hour, 0, 23, "%02d时");
        setRange(wheel_minute, 0, 59, "%02d分");

        // 年、月变化时，日的最大值跟着变（如 2 月只有 28/29 天）
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        wheel_year.setOnValueChangedListener(dayRange);
        wheel_month.setOnValueChangedListener(dayRange);
    }

    /**
     * Labels are stored at index i - min, so entry 0 matches the minimum value; with "%02d时", hour
     * 5 is shown as "05时".
     */
    private void setRange(NumberPicker picker, int min, int max, String format) {
        String[] values = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            values[i - min] = String.format(format, i);
        }
        // Clearing the old labels first means the previous array is never checked against the new
        // range while it is being set.
        picker.setDisplayedValues(null);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setDisplayedValues(values);
        // 不弹出键盘输入，只能滚动选择
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        // clear() resets every field, including the time of day, so only the year, month and day
        // set next affect the result.
        c.clear();
        // The wheel holds months 1 to 12 but Calendar counts from 0, hence the -1. Day 1 keeps a
        // leftover day such as 31 from rolling into the next month before the maximum is read.
        c.set(wheel_year.getValue(), wheel_month.getValue() - 1, 1);
        // Example: year 2024, month wheel 2 gives Calendar month 1, so the maximum is 29; for 2023
        // it is 28.
        wheel_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setIsShowDay(boolean isShowDay) {
        this.isShowDay = isShowDay;
    }

    /**
     * 年月日（月从 0 开始）
     */
    public void initDateTimePicker(int year, int month, int day) {
        wheel_year.setValue(year);
        // The month argument counts from 0, so 0 selects the "1月" label.
        wheel_month.setValue(month + 1);
        // NumberPicker.setValue does not fire the change listener, so the day maximum is
        // recalculated here. It has to happen before the day is set, or a day above the old
        // maximum could be clamped.
        updateDayRange();
        wheel_day.setValue(day);
        showDate(true);
        // isShowDay at this moment decides whether hour and minute are visible.
        showTime(isShowDay);
    }

    /**
     * 年月日时分（月从 0 开始）
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        // Hour and minute are set after the date, so whether they are shown still follows
        // isShowDay.
        initDateTimePicker(year, month, day);
        wheel_hour.setValue(hour);
        wheel_minute.setValue(minute);
    }

    /**
     * 只选时分
     */
    public void initDateTimePicker(int hour, int minute) {
        wheel_hour.setValue(hour);
        wheel_minute.setValue(minute);
        // The date wheels are hidden but keep their values, so getTime still formats a date from
        // them.
        showDate(false);
        showTime(true);
    }

    private void showDate(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        wheel_year.setVisibility(visibility);
        wheel_month.setVisibility(visibility);
        wheel_day.setVisibility(visibility);
    }

    private void showTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        wheel_hour.setVisibility(visibility);
        wheel_minute.setVisibility(visibility);
    }

    /**
     * "yyyy-MM-dd HH:mm"（setIsShowDay(true)）或 "yyyy-MM-dd"
     */
    public String getTime() {
        // Example: 2024, month wheel 3, day 5 gives "2024-03-05"; with isShowDay true and 9:07 on
        // the time wheels, the result is "2024-03-05 09:07".
        String date = String.format("%04d-%02d-%02d", wheel_year.getValue(),
                wheel_month.getValue(), wheel_day.getValue());
        if (isShowDay) {
            return date + " " + getTimeSecond();
        }
        return date;
    }

    /**
     * "HH:mm"
     */
    public String getTimeSecond() {
        // Both parts are zero-padded, so 9 and 7 give "09:07".
        return String.format("%02d:%02d", wheel_hour.getValue(), wheel_minute.getValue());
    }
}
