/*
 * Spinner adapter that offers a fixed palette of eight calendar colors, one swatch per entry. The
 * item at a position is a color resource id, so the selected position doubles as the color index.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wm.iyoker.R;

/**
 * 日历颜色选择（Spinner）：第 i 项是颜色 daily_calendar_i 的色块，和 CalendarAdapter 用的序号一致
 */
public class ColorSettingAdapter extends BaseAdapter {
    /**
     * Resource ids, not color values; the order fixes which index means which color.
     */
    private static final int[] COLORS = { R.color.daily_calendar_0, R.color.daily_calendar_1, R.color.daily_calendar_2,
            R.color.daily_calendar_3, R.color.daily_calendar_4, R.color.daily_calendar_5, R.color.daily_calendar_6,
            R.color.daily_calendar_7 };

    private Context context;

    public ColorSettingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return COLORS.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id (boxed), not the resolved color; callers must resolve it
        // themselves.
        return COLORS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only once per view; recycled views are recolored below, so no state needs
            // clearing.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_color_setting, parent, false);
        }
        // The resource id is turned into an actual color at bind time, with
        // context.getResources().
        convertView.findViewById(R.id.v_color).setBackgroundColor(context.getResources().getColor(COLORS[position]));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list reuses the same swatch layout as the closed spinner, so both look alike.
        return getView(position, convertView, parent);
    }
}
