/*
 * Shows a string array as rows, using a layout that holds a TextView with id tv_item_title. The
 * public constructor uses the plain title row. The package-private one lets a subclass such as
 * TitleIconAdapter supply another layout and then add to the row that the base getView returns.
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
 * 设置类列表：每行一个标题和右箭头
 */
public class TitleAdapter extends BaseAdapter {
    private Context context;
    private String[] titles;
    /**
     * Layout resource used for every row; a recycled convertView is treated as coming from this
     * same layout.
     */
    private int layout;

    public TitleAdapter(Context context, String[] titles) {
        this(context, titles, R.layout.item_title);
    }

    /** 行布局 layout 里须有 tv_item_title */
    TitleAdapter(Context context, String[] titles, int layout) {
        this.context = context;
        this.titles = titles;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout's own params while
            // leaving the ListView to add the row.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(titles[position]);
        return convertView;
    }
}
