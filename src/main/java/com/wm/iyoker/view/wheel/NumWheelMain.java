/*
 * Fills a WheelView with the strings 0 to MAX_NUM, one per index, so the wheel's position is also
 * the number shown and getTime() just looks it up.
 */
package com.wm.iyoker.view.wheel;

import android.view.View;

import com.wm.iyoker.R;
import com.wm.iyoker.view.wheel.wheelcity.WheelView;
import com.wm.iyoker.view.wheel.wheelcity.adapters.ArrayWheelAdapter;

/**
 * 数字滚轮（工作年限 0-50），布局 view_wheel_workyear。
 */
public class NumWheelMain {
    private static final int MAX_NUM = 50;

    private WheelView wv_num;
    private String[] nums;

    /**
     * @param view    view_wheel_workyear 布局
     * @param initial 初始选中的数字
     */
    public NumWheelMain(View view, int initial) {
        nums = new String[MAX_NUM + 1];
        for (int i = 0; i <= MAX_NUM; i++) {
            nums[i] = String.valueOf(i);
        }
        wv_num = (WheelView) view.findViewById(R.id.wv_work_year);
        wv_num.setVisibleItems(5);
        wv_num.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), nums));
        // An initial value outside 0..50, or equal to the current item, is ignored by
        // setCurrentItem and leaves 0 selected.
        wv_num.setCurrentItem(initial);
    }

    /** 选中的数字 */
    public String getTime() {
        return nums[wv_num.getCurrentItem()];
    }
}
