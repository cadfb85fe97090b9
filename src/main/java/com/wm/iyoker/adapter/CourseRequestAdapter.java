/*
 * Lists course requests with image, name, customer, date range, type and city, plus a marker for
 * requests that have a lecturer status. Rows are recycled through a ViewHolder in the view tag,
 * and every field is rewritten on each bind.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.bean.CourseRequestBean;

import java.util.ArrayList;

/**
 * 课程需求列表。list 是调用者的同一个引用：调用者改了 list 后 notifyDataSetChanged 即可。
 */
public class CourseRequestAdapter extends MBaseAdapter<CourseRequestBean> {

    /**
     * The list is stored without copying, through MBaseAdapter.
     */
    public CourseRequestAdapter(Context context, ArrayList<CourseRequestBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are looked up once when the row is inflated and reused from the tag
            // afterwards.
            convertView = View.inflate(context, R.layout.item_lesson_request, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_customer = (TextView) convertView.findViewById(R.id.tv_customer);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            holder.tv_accepted = (TextView) convertView.findViewById(R.id.tv_accepted);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseRequestBean bean = models.get(position);
        holder.tv_name.setText(bean.getCourse_req_name());
        holder.tv_customer.setText(bean.getCustomer_name());
        // Start and end dates are joined with "-" exactly as given; a null date prints as "null".
        holder.tv_date.setText(bean.getStart_date() + "-" + bean.getEnd_date());
        holder.tv_type.setText(bean.getCourse_type());
        // Shows the city id field as text; no name lookup is done here.
        holder.tv_city.setText(bean.getCity_id());
        // Called on every bind, so a recycled row gets this request's image load instead of
        // keeping the previous row's image.
        ImageLoader.getInstance().displayImage(bean.getTitleZoomUrl(), holder.iv_image);
        // 讲师已自荐（lecturer_status 非空）时显示"等待邀约"
        if (TextUtils.isEmpty(bean.getLecturer_status())) {
            // Both branches set the visibility, because a recycled row may still show the marker
            // from another request.
            holder.tv_accepted.setVisibility(View.GONE);
        } else {
            holder.tv_accepted.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        TextView tv_customer;
        TextView tv_date;
        TextView tv_type;
        TextView tv_city;
        TextView tv_accepted;
    }
}
