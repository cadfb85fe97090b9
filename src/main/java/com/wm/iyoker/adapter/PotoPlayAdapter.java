/*
 * Pages through a list of image file paths, building a new ImageView for each page and showing the
 * path's thumbnail. Thumbnails come from ImageCache when present and are otherwise loaded by
 * DnamicLoadImageTask. Data changes made through setList notify both the pager and observers
 * registered here.
 */
package com.wm.iyoker.adapter;

import android.app.Activity;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wm.iyoker.task.DnamicLoadImageTask;
import com.wm.iyoker.tools.ImageCache;
import com.wm.iyoker.tools.ImageUtils;

import java.util.ArrayList;

public class PotoPlayAdapter extends PagerAdapter {
    private Activity ac;
    private ArrayList<String> list;
    /** The r7 PagerAdapter keeps its observers package-private; screens observe the pager data here. */
    private DataSetObservable observable = new DataSetObservable();

    public PotoPlayAdapter(Activity ac, ArrayList<String> list) {
        this.ac = ac;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Replaces the paths and notifies; getItemPosition returning POSITION_NONE then makes the
     * pager rebuild every page.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        observable.notifyChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches only its
        // own view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        container.removeView(v);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces a full rebuild after each notifyDataSetChanged, so
        // pages never show stale paths.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(ac);
        String filePath = list.get(position);
        String thumbernailImagePaht = ImageUtils.getThumbnailImagePath(filePath);
        showImageView(thumbernailImagePaht, imageView, filePath);
        container.addView(imageView);
        return imageView;
    }

    private boolean showImageView(String thumbernailPath, ImageView iv, String localFullSizePath) {
        // The tag records which thumbnail this view was last asked to show.
        iv.setTag(thumbernailPath);
        // 先看是否有内存缓存
        Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
            // 内存缓存存在就直接显示
            if (iv.getTag().equals(thumbernailPath)) {
                iv.setImageBitmap(bitmap);
            }
        } else {
            // 内存缓存不存在，异步加载
            DnamicLoadImageTask task = new DnamicLoadImageTask();
            // On a cache miss, the task gets the thumbnail path, the full-size path and the target
            // view, in that order; the method returns true whichever branch runs.
            task.execute(thumbernailPath, localFullSizePath, iv);
        }
        return true;
    }

}
