/*
 * Binds one album per row of a picture-picker list: a cover loaded from a local file path, the
 * album name, a formatted photo count and a check mark for the selected album. Rows are recycled
 * through a ViewHolder kept in the view tag, so each bind must set every field, including the
 * cover when there is none.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.bean.AlbumModel;

import java.util.ArrayList;

/**
 * 相册列表：封面、相册名、张数，当前相册打勾
 */
public class AlbumAdapter extends MBaseAdapter<AlbumModel> {

    public AlbumAdapter(Context context, ArrayList<AlbumModel> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag is reused.
            convertView = View.inflate(context, R.layout.item_album, null);
            holder = new ViewHolder();
            holder.iv_album_cover = (ImageView) convertView.findViewById(R.id.iv_album_cover);
            holder.tv_album_name = (TextView) convertView.findViewById(R.id.tv_album_name);
            holder.tv_album_count = (TextView) convertView.findViewById(R.id.tv_album_count);
            holder.iv_album_check = (ImageView) convertView.findViewById(R.id.iv_album_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumModel album = models.get(position);
        if (album.getRecent() != null) {
            ImageLoader.getInstance().displayImage("file://" + album.getRecent(), holder.iv_album_cover);
        } else {
            // With no recent photo, any load still running for this recycled view is cancelled
            // first, so it cannot later cover the placeholder with another album's image.
            ImageLoader.getInstance().cancelDisplayTask(holder.iv_album_cover);
            holder.iv_album_cover.setImageResource(R.drawable.img_laoding);
        }
        holder.tv_album_name.setText(album.getName());
        // The count is passed as an argument to the album_count format string.
        holder.tv_album_count.setText(context.getString(R.string.album_count, album.getCount()));
        // The check mark is set both ways because a recycled row may still show the previous
        // album's mark.
        holder.iv_album_check.setVisibility(album.isCheck() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_album_cover;
        TextView tv_album_name;
        TextView tv_album_count;
        ImageView iv_album_check;
    }
}
