/*
 * Extends the title list with one icon per row. It draws the title through TitleAdapter.getView
 * and then sets the drawable at the same index, so icons must be at least as long as titles.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wm.iyoker.R;

/**
 * 个人中心菜单：每行一个图标、标题和右箭头
 */
public class TitleIconAdapter extends TitleAdapter {
    /**
     * Drawable resource ids, indexed in parallel with the titles.
     */
    private Integer[] icons;

    public TitleIconAdapter(Context context, String[] titles, Integer[] icons) {
        super(context, titles, R.layout.item_title_icon);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ((ImageView) row.findViewById(R.id.iv_item_icon)).setImageResource(icons[position]);
        return row;
    }
}
