/*
 * Binds each User in the inherited models list to a row with an avatar and a display name. The two
 * views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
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
import com.wm.iyoker.activity.chat.domain.User;
import com.wm.iyoker.base.MyApplication;

import java.util.ArrayList;

/**
 * 查找好友的结果：头像 + 昵称（无昵称时显示环信账号）
 */
public class SearchListAdapter extends MBaseAdapter<User> {

    public SearchListAdapter(Context context, ArrayList<User> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chat_search_user, null);
            holder = new ViewHolder();
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        User user = models.get(position);
        // Falls back to the chat login name when the nick name is null or empty. Example: nick
        // name "" and login name "u1" shows "u1".
        holder.tv_name.setText(TextUtils.isEmpty(user.getNick_name())
                ? user.getEasemob_login_name() : user.getNick_name());
        // The loader is called on every bind, so a recycled row's avatar request is replaced by
        // the current user's.
        ImageLoader.getInstance().displayImage(user.getImage(), holder.iv_avatar,
                MyApplication.getInstance().getOptions_headimg());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
    }
}
