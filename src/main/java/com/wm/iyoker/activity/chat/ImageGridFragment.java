/*
 * Lets the user pick one video from the device's media store and returns it to the calling
 * activity. `onCreateView` loads all external videos into `videos` before building the grid, so
 * the adapter sees a filled list at once. Each cell shows a small thumbnail and the duration as
 * minutes and seconds. Tapping a cell puts the file path and the duration in milliseconds into the
 * result and finishes the host activity, which the chat screen reads back.
 */
package com.wm.iyoker.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.MBaseAdapter;
import com.wm.iyoker.activity.chat.domain.VideoEntity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 本机视频网格；点一个视频把路径（path）和时长（dur，毫秒）返回给上一页
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Filled once per view creation and shared with `VideoAdapter`; grid positions index into it
     * directly.
     */
    private ArrayList<VideoEntity> videos = new ArrayList<VideoEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_video_grid, container, false);
        // Loaded before the adapter is attached so the first layout already has every video.
        loadVideos();
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setAdapter(new VideoAdapter());
        gridView.setOnItemClickListener(this);
        // When the query finds nothing, the grid is replaced by the empty view.
        gridView.setEmptyView(view.findViewById(R.id.tv_empty));
        return view;
    }

    /**
     * 从媒体库读取视频（查不到时为空）
     */
    private void loadVideos() {
        videos.clear();
        // Queries every column of external videos in the media store's default sort order.
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Video.Media.DEFAULT_SORT_ORDER);
        // The resolver can return no cursor, in which case the list simply stays empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            VideoEntity entity = new VideoEntity();
            entity.ID = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            entity.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            entity.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            // Duration is in milliseconds, the unit the chat screen expects under "dur".
            entity.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            entity.size = (int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            videos.add(entity);
        }
        // Closed only after the loop has finished reading every row.
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoEntity entity = videos.get(position);
        Intent intent = new Intent();
        intent.putExtra("path", entity.filePath);
        // Passed as milliseconds; the receiver divides by 1000 itself.
        intent.putExtra("dur", entity.duration);
        // The result must be set before `finish`, or the caller would not receive it.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private class VideoAdapter extends MBaseAdapter<VideoEntity> {

        VideoAdapter() {
            super(getActivity(), videos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_chat_video_grid, null);
            }
            ImageView iv_thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            TextView tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
            VideoEntity entity = videos.get(position);
            // The thumbnail is looked up by media id on every bind, on the calling thread. When
            // none is available, the placeholder drawable is shown instead.
            Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(getActivity().getContentResolver(),
                    entity.ID, MediaStore.Video.Thumbnails.MICRO_KIND, null);
            if (thumb != null) {
                iv_thumb.setImageBitmap(thumb);
            } else {
                iv_thumb.setImageResource(R.drawable.img_laoding);
            }
            // Integer division drops the sub-second part, so 125000 ms becomes 125 s and is shown
            // as "2:05".
            int seconds = entity.duration / 1000;
            // A fixed locale keeps the digits plain ASCII whatever the device language.
            tv_duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            return convertView;
        }
    }
}
