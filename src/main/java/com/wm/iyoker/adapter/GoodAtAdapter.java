/*
 * Tag list for the chosen fields shown on a resume: it keeps its own list of names, filled only by
 * splitting one comma-separated string, and each name becomes one row.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.iyoker.R;

import java.util.ArrayList;

/**
 * 简历里展示已选的擅长领域 / 行业名称，每项一个标签
 */
public class GoodAtAdapter extends MBaseAdapter<String> {

    public GoodAtAdapter(Context context) {
        // The adapter starts with its own empty list, which setList then fills in place.
        super(context, new ArrayList<String>());
    }

    /**
     * @param commaNames 逗号分隔的名称，例如 "A,B"；空的部分忽略，"" 清空列表
     */
    public void setList(String commaNames) {
        // The old names are always dropped first, so null also leaves the list empty.
        models.clear();
        if (commaNames != null) {
            for (String name : commaNames.split(",")) {
                // Each part is trimmed and blank parts are skipped: "A, ,B " becomes "A" and "B".
                if (!TextUtils.isEmpty(name.trim())) {
                    models.add(name.trim());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good_at, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_good_at_name)).setText(models.get(position));
        return convertView;
    }
}
