/*
 * Array-backed data source for a wheel: the item count is the array length, or 0 when the array is
 * null, and an item's text comes from its toString().
 */
package com.wm.iyoker.view.wheel.wheelcity.adapters;

import android.content.Context;

/**
 * 数组数据源，每一项显示 items[i].toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    protected Context context;
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // An index outside 0..count-1 gives null rather than throwing, so a null array also
            // answers null for any index.
            return null;
        }
        T item = items[index];
        // A null element shows as empty text instead of "null".
        return item == null ? "" : item.toString();
    }
}
