/*
 * Binds each message from the inherited models list into a row of title, content and creation
 * time. It reuses convertView but looks up the three TextViews on every call. Values are set as
 * given, so a null field shows as empty text.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.iyoker.R;
import com.wm.iyoker.bean.NewsBean;

import java.util.ArrayList;

/**
 * 我的消息列表：标题、内容、时间
 */
public class NewsAdapter extends MBaseAdapter<NewsBean> {

    public NewsAdapter(Context context, ArrayList<NewsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        }
        NewsBean bean = models.get(position);
        ((TextView) convertView.findViewById(R.id.tv_news_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_news_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.tv_news_time)).setText(bean.getCreate_date());
        return convertView;
    }
}
