/*
 * The two questions a wheel asks its data: how many items, and each item's text.
 */
package com.wm.iyoker.view.wheel.wheelcity.adapters;

/**
 * 滚轮的数据源：条数和每一项显示的文字
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
