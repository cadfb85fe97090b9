/*
 * Grid of up to nine chosen local images for a new post, plus an "add" cell while there is room.
 * Cells below list.size() show images; the cell just past them shows the add icon, and getItem
 * returns null for it so click handlers can tell the two apart.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;

import java.util.ArrayList;

/**
 * 发布动态的图片格子：已选的本地图片，不满 9 张时最后一格是“添加”
 */
public class DynamicPublicGridViewAdapter extends BaseAdapter {
    /**
     * Caps the number of cells in the grid.
     */
    private static final int MAX_IMAGE = 9;
    private Context context;
    private ArrayList<String> list;

    public DynamicPublicGridViewAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        // Kept by reference, so the caller adds or removes paths in this list and then notifies
        // the adapter.
        this.list = list;
    }

    @Override
    public int getCount() {
        // One extra cell for "add" while below the cap: 3 images give 4 cells, the last being add;
        // 9 images give 9 cells and no add cell; more than 9 still give 9, so only the first nine
        // show.
        return list.size() < MAX_IMAGE ? list.size() + 1 : MAX_IMAGE;
    }

    /**
     * 添加格返回 null
     */
    @Override
    public String getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_publish_img, null);
        }
        ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
        if (position < list.size()) {
            ImageLoader.getInstance().displayImage("file://" + list.get(position), iv_img);
        } else {
            // A pending image load on this recycled view is cancelled first so it cannot replace
            // the add icon later.
            ImageLoader.getInstance().cancelDisplayTask(iv_img);
            iv_img.setImageResource(R.drawable.icon_addpic);
        }
        return convertView;
    }
}
