/*
 * Reads local images from MediaStore. Each public method starts a new thread per call, runs one
 * query for the path and bucket-name columns with the newest first, builds plain lists, and posts
 * the listener call to the main looper. getRecent and getAlbum share loadPhotos and differ only in
 * the selection. updateAlbum does one full scan and groups the rows by bucket. The listener is
 * always called, with an empty list or zero count when nothing is found.
 */
package com.wm.iyoker.tools.pic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.wm.iyoker.activity.dynamic.ImageBucketListAc;
import com.wm.iyoker.bean.AlbumModel;
import com.wm.iyoker.bean.PhotoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从 MediaStore 读取本地照片和相册。查询在子线程，回调在主线程。
 * 没有图片库（查询返回 null）时回调空列表。
 */
public class PhotoSelectorDomain {
    /**
     * Rows are read by position below: index 0 is the file path and index 1 is the bucket name.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    private static final String ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC";

    private ContentResolver resolver;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread called
     * the method.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * 最近照片：全部照片，新的在前
     */
    public void getRecent(final ImageBucketListAc.OnLocalRecentListener listener) {
        loadPhotos(null, null, listener);
    }

    /**
     * 某个相册里的照片，新的在前
     */
    public void getAlbum(String name, final ImageBucketListAc.OnLocalRecentListener listener) {
        // The bound argument keeps a name containing quotes from breaking the query. The match is
        // exact on the display name, so folders that share a name are merged.
        loadPhotos(MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{name}, listener);
    }

    /**
     * 相册列表：第一项是“最近照片”（选中），其后每个相册一项，带张数和最新一张作封面
     */
    public void updateAlbum(final ImageBucketListAc.OnLocalAlbumListener listener) {
        new Thread() {
            @Override
            public void run() {
                final List<AlbumModel> albums = new ArrayList<AlbumModel>();
                // 相册名 → 张数、封面（按时间倒序，第一张即最新）
                LinkedHashMap<String, Integer> counts = new LinkedHashMap<String, Integer>();
                HashMap<String, String> covers = new HashMap<String, String>();
                int total = 0;
                // The first row is the newest, so it becomes the cover of the recent entry. It
                // stays null when there are no images.
                String recent = null;
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        PROJECTION, null, null, ORDER);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            String bucket = cursor.getString(1);
                            if (recent == null) {
                                recent = path;
                            }
                            total++;
                            // A null bucket name is a valid key in both maps, so such images are
                            // grouped under a null name.
                            Integer count = counts.get(bucket);
                            if (count == null) {
                                counts.put(bucket, 1);
                                // Set only the first time a bucket is seen, so with the descending
                                // order each bucket's cover is its newest image.
                                covers.put(bucket, path);
                            } else {
                                counts.put(bucket, count + 1);
                            }
                        }
                    } finally {
                        // The cursor is closed even if reading a row throws.
                        cursor.close();
                    }
                }
                // Example: 3 images in one bucket and 2 in another give a recent entry counting 5.
                // The two buckets follow in the order their newest image was met, because
                // LinkedHashMap keeps insertion order.
                AlbumModel recentAlbum = new AlbumModel(ImageBucketListAc.RECENT_PHOTO, total, recent);
                recentAlbum.setCheck(true);
                albums.add(recentAlbum);
                for (String bucket : counts.keySet()) {
                    albums.add(new AlbumModel(bucket, counts.get(bucket), covers.get(bucket)));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAlbumLoaded(albums);
                    }
                });
            }
        }.start();
    }

    private void loadPhotos(final String selection, final String[] args,
                            final ImageBucketListAc.OnLocalRecentListener listener) {
        new Thread() {
            @Override
            public void run() {
                final List<PhotoModel> photos = new ArrayList<PhotoModel>();
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        PROJECTION, selection, args, ORDER);
                // A null cursor yields an empty list rather than an error.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            photos.add(new PhotoModel(cursor.getString(0)));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(photos);
                    }
                });
            }
        }.start();
    }
}
