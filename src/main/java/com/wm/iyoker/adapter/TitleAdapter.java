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

    public TitleAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_title, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(titles[position]);
        return convertView;
    }
}
