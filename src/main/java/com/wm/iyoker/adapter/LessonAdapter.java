/*
 * Shows the user's lessons, one row each with the course name and creation date; rows are inflated
 * once and filled again on every bind.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.iyoker.R;
import com.wm.iyoker.bean.MyLessonBean;

import java.util.ArrayList;

/**
 * 我的课程列表：课程名称和创建时间。getItemId 返回位置：MyLessonsAc 用上下文菜单的 info.id 作为列表下标
 */
public class LessonAdapter extends MBaseAdapter<MyLessonBean> {

    public LessonAdapter(Context context, ArrayList<MyLessonBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No ViewHolder is used, so both TextViews are looked up on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lesson, parent, false);
        }
        MyLessonBean bean = models.get(position);
        ((TextView) convertView.findViewById(R.id.tv_lesson_name)).setText(bean.getCourse_name());
        ((TextView) convertView.findViewById(R.id.tv_create_date)).setText(bean.getCreate_date());
        return convertView;
    }
}
