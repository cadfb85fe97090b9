/*
 * Binds each invited-friend record from the inherited models list into a row showing avatar, nick
 * name, phone and registration time. Rows are reused through convertView, but the views are looked
 * up with findViewById on every call, with no holder.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.base.MyApplication;
import com.wm.iyoker.bean.RequestFriendInfoBean;

import java.util.ArrayList;

/**
 * 我邀请的好友列表：头像、昵称、手机号、注册时间
 */
public class MyRequstFriendAdapter extends MBaseAdapter<RequestFriendInfoBean> {

    public MyRequstFriendAdapter(Context context, ArrayList<RequestFriendInfoBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_request_friend, parent, false);
        }
        RequestFriendInfoBean bean = models.get(position);
        ImageView iv_head = (ImageView) convertView.findViewById(R.id.iv_friend_head);
        // A null or empty image URL falls back to the bundled default avatar; otherwise the shared
        // image loader fetches it with the app's head-image options. Setting a drawable in the
        // empty case also replaces a picture left on a recycled row.
        if (TextUtils.isEmpty(bean.getImage())) {
            iv_head.setImageResource(R.drawable.img_touxiang);
        } else {
            ImageLoader.getInstance().displayImage(bean.getImage(), iv_head,
                    MyApplication.getInstance().getOptions_headimg());
        }
        ((TextView) convertView.findViewById(R.id.tv_friend_name)).setText(bean.getNick_name());
        ((TextView) convertView.findViewById(R.id.tv_friend_phone)).setText(bean.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_friend_time)).setText(bean.getCreate_date());
        return convertView;
    }
}
