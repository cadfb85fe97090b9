/*
 * Pager adapter for a full-screen image viewer: each page is a new ImageView that loads one
 * network image and reports taps with its page index. The list is read directly, so the caller
 * must not change it without notifying the pager.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.bean.ImageBean;

import java.util.ArrayList;

/**
 * 大图浏览：每页一张网络图片（优先原图，没有时用缩放图），点击图片回调 AbOnItemClickListener
 */
public class BigImgAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ImageBean> list;
    /**
     * Optional; it is checked at tap time, so it may be set after pages already exist.
     */
    private AbOnItemClickListener listener;

    public BigImgAdapter(Context context, ArrayList<ImageBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageBean bean = list.get(position);
        // An empty or null real path falls back to the zoomed image path.
        String url = TextUtils.isEmpty(bean.getRealPath()) ? bean.getZoomin_realPath() : bean.getRealPath();
        ImageLoader.getInstance().displayImage(url, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem created; nothing is cached, so going back to a
        // page builds a new ImageView and loads the image again.
        container.removeView((View) object);
    }

    /**
     * 点击某一页的图片
     */
    public interface AbOnItemClickListener {
        void onClick(int index);
    }
}
