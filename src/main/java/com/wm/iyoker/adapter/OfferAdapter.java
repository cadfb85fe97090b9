/*
 * Binds OfferListBean invitations to item_agreement rows, showing status, title, company name,
 * date range and an unread marker. getView reuses rows through a ViewHolder and reads each bean
 * straight from the list by position.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.iyoker.R;
import com.wm.iyoker.bean.OfferListBean;

import java.util.ArrayList;

public class OfferAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OfferListBean> list;

    public OfferAdapter(Context context, ArrayList<OfferListBean> list) {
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

    /**
     * Always returns null, so callers get nothing from getItem; getView indexes the list itself.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_agreement, null);
            holder = new ViewHolder();
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_read_flag = (ImageView) convertView.findViewById(R.id.iv_read_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OfferListBean bean = list.get(position);
        // Maps status codes to labels: 0 new invitation, 1 awaiting class, 2 and 6 awaiting
        // review, 3 and 7 reviewed, 4 rejected, 5 cancelled. Any other code sets no text, so a
        // recycled row keeps its earlier label. The status must not be null, since equals is
        // called on it.
        if (bean.getStatu().equals("0")) {
            holder.tv_status.setText("新邀约");
        } else if (bean.getStatu().equals("1")) {
            holder.tv_status.setText("待开课");
        } else if (bean.getStatu().equals("2")) {
            holder.tv_status.setText("待评价");

        } else if (bean.getStatu().equals("6")) {
            holder.tv_status.setText("待评价");
        } else if (bean.getStatu().equals("3")) {
            holder.tv_status.setText("已评价");
        } else if (bean.getStatu().equals("4")) {
            holder.tv_status.setText("已拒绝");
        } else if (bean.getStatu().equals("5")) {
            holder.tv_status.setText("已取消");
        } else if (bean.getStatu().equals("7")) {
            holder.tv_status.setText("已评价");
        }
        holder.tv_title.setText(bean.getOffer_title());
        // Joins start and end dates with a hyphen, for example "a-b".
        holder.tv_time.setText(bean.getStart_date() + "-" + bean.getEnd_date());
        holder.tv_company.setText(bean.getCustomer_name());

        // 是否已读
        if ("1".equals(bean.getRead_flag())) {
            holder.iv_read_flag.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_read_flag.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_status;
        TextView tv_title;
        TextView tv_time;
        TextView tv_company;
        ImageView iv_read_flag;
    }

}
