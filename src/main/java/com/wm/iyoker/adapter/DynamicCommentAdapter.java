/*
 * Shows each CommentListBean as a single styled TextView line in item_dynamic_comment. A comment
 * with a non-empty reply target id reads "poster回复target:content", with both names coloured using
 * the blue colour resource. Any other comment reads "poster:content", with only the poster name
 * coloured.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wm.iyoker.R;
import com.wm.iyoker.bean.CommentListBean;

import java.util.List;

public class DynamicCommentAdapter extends BaseAdapter {

    Context context;
    List<CommentListBean> list;

    public DynamicCommentAdapter(Context context, List<CommentListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public CommentListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentListBean bean = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dynamic_comment, null);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a reply, the spans are computed from string lengths. For poster "abc" and target
        // "xy", the first span covers 0 to 3, and the second starts after "回复" (two characters) at
        // 5 and ends at 7.
        if (!TextUtils.isEmpty(bean.getReply_target_id())) {
            String str = bean.getPoster_name() + "回复" + bean.getReply_target_name() + ":" + bean.getContent();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            int start = 0;
            // The poster name, and for replies the target name, must not be null, since their
            // lengths are taken to place the spans.
            int end = bean.getPoster_name().length();
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = bean.getPoster_name().length() + "回复".length();
            end = start + bean.getReply_target_name().length();
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tv_content.setText(style);
        } else {
            // A null or empty reply target id falls back to the plain form.
            String str = bean.getPoster_name() + ":" + bean.getContent();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            int start = 0;
            int end = bean.getPoster_name().length();
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tv_content.setText(style);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_content;
    }

}
