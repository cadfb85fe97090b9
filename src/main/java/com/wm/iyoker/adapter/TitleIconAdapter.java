package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.iyoker.R;

/**
 * 个人中心菜单：每行一个图标、标题和右箭头
 */
public class TitleIconAdapter extends BaseAdapter {
    private Context context;
    private String[] titles;
    private Integer[] icons;

    public TitleIconAdapter(Context context, String[] titles, Integer[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_title_icon, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_item_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(titles[position]);
        return convertView;
    }
}
