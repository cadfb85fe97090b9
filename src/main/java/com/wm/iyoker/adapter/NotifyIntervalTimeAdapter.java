/*
 * Shows a fixed array of interval labels and marks the one whose text equals current. The match is
 * by string equality, so the ticked row is chosen by label, not by position. If no label equals
 * current, no row is ticked. current is set only in the constructor.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wm.iyoker.R;

/**
 * 提醒间隔列表，当前选中的一项显示勾
 */
public class NotifyIntervalTimeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private String[] items;
    /**
     * Label of the current choice; a null value matches no row.
     */
    private String current;

    public NotifyIntervalTimeAdapter(Context context, String[] items, String current) {
        mInflater = LayoutInflater.from(context);
        this.items = items;
        this.current = current;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView tv_interval;
        TextView tv_check;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_notify_interval_time, parent, false);
            holder = new ViewHolder();
            holder.tv_interval = (TextView) convertView.findViewById(R.id.tv_interval);
            holder.tv_check = (TextView) convertView.findViewById(R.id.tv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_interval.setText(items[position]);
        // INVISIBLE keeps the tick's space so the labels stay aligned. Example: items {"A","B"}
        // with current "B" ticks only the second row.
        holder.tv_check.setVisibility(items[position].equals(current) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
