/*
 * Shows a checkable list of GoodAtBean items whose first ticks come from a comma-separated id
 * string. The constructor and setStr_ids both rebuild the selection through initSelected, which
 * writes the same boolean into the position-keyed map and into each bean, so the two agree until a
 * caller changes one of them. getView reads only the map. getIsSelected returns the live map
 * itself, so changes made through it show on the next redraw.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wm.iyoker.R;
import com.wm.iyoker.bean.GoodAtBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多选列表（擅长领域 / 行业）：每项一个复选框和名称。
 * str_ids 是逗号分隔的已选 id（例如 "3,7,"），id 是其中完整的一项才算选中。
 */
public class MuilteCheckBoxAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GoodAtBean> list;
    /**
     * Raw selected-id string; null is allowed and selects nothing.
     */
    private String str_ids;
    /** 位置 → 是否选中 */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    public MuilteCheckBoxAdapter(Context context, ArrayList<GoodAtBean> list, String str_ids) {
        this.context = context;
        this.list = list;
        this.str_ids = str_ids;
        initSelected();
    }

    /** 按 str_ids 标记每一项（同时设置 bean 的 isChecked） */
    private void initSelected() {
        // Cleared first so that, when the list has shrunk, no stale positions are left behind.
        isSelected.clear();
        if (list == null) {
            return;
        }
        ArrayList<String> ids = new ArrayList<String>();
        if (str_ids != null) {
            // Example: "3,7," splits to ["3","7"] because String.split drops trailing empty
            // strings, and " 7" is trimmed to "7". An item with id "37" is not matched, because
            // contains compares whole strings.
            for (String id : str_ids.split(",")) {
                ids.add(id.trim());
            }
        }
        for (int i = 0; i < list.size(); i++) {
            // A bean whose id is null never matches, because split yields only non-null strings.
            boolean checked = ids.contains(list.get(i).getId());
            isSelected.put(i, checked);
            list.get(i).setIsChecked(checked);
        }
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setStr_ids(String str_ids) {
        this.str_ids = str_ids;
        initSelected();
        // Redraws the rows so they show the rebuilt map.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_muilte_checkbox, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_item);
            holder.text = (TextView) convertView.findViewById(R.id.tv_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(list.get(position).getText());
        // Positions missing from the map count as unchecked, for example items added to the list
        // after the last initSelected.
        Boolean checked = isSelected.get(position);
        holder.checkBox.setChecked(checked != null && checked);
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox checkBox;
        public TextView text;
    }
}
