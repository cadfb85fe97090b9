/*
 * Displays full-size photos in a pager with a "current/total" title, either from a passed list or
 * loaded from a local album. `initView` creates the adapter over the shared `paths` list, and
 * `init` then fills that list through `showPhotos`. For album loading, results arrive through a
 * listener and go through the same `showPhotos` path. Page changes update only the title.
 */
package com.wm.iyoker.activity.dynamic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.PotoPlayAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.PhotoModel;
import com.wm.iyoker.tools.pic.PhotoSelectorDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图时的大图预览。传 "photos"（ArrayList<PhotoModel>）时预览这些照片；
 * 否则按 "album" 读取该相册（最近照片或某个相册）的照片，从 "position" 开始显示。
 * 标题显示 “当前/总数”。
 */
@SetContentView(R.layout.ac_photo_preview)
public class PhotoPreviewActivity extends BaseActivity {
    @FindView
    ViewPager vp_preview;
    /**
     * Original file paths shared with the pager adapter; `showPhotos` replaces its contents and
     * then notifies the adapter.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private PotoPlayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before `init` because `showPhotos` needs the adapter and pager already set up.
        initView();
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new PotoPlayAdapter(this, paths);
        vp_preview.setAdapter(adapter);
        vp_preview.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        // Position defaults to 0 when there are no extras or no "position" key; it is final so the
        // album listener can use it later.
        final int position = bundle == null ? 0 : bundle.getInt("position", 0);
        if (bundle != null && bundle.containsKey("photos")) {
            // The caller must pass a serializable list of `PhotoModel` under "photos"; any other
            // type fails at the cast or in the loop.
            showPhotos((List<PhotoModel>) bundle.getSerializable("photos"), position);
        } else {
            String album = bundle == null ? null : bundle.getString("album");
            ImageBucketListAc.OnLocalRecentListener listener = new ImageBucketListAc.OnLocalRecentListener() {
                @Override
                public void onPhotoLoaded(List<PhotoModel> photos) {
                    showPhotos(photos, position);
                }
            };
            PhotoSelectorDomain domain = new PhotoSelectorDomain(getApplicationContext());
            // A missing album name, or the localized "recent photos" label, both load the recent
            // photos instead of a named album.
            if (album == null || album.equals(getString(R.string.recent_photos))) {
                domain.getRecent(listener);
            } else {
                domain.getAlbum(album, listener);
            }
        }
    }

    private void showPhotos(List<PhotoModel> photos, int position) {
        paths.clear();
        for (PhotoModel photo : photos) {
            // Only the original path of each photo is kept; any other data in the model is
            // dropped.
            paths.add(photo.getOriginalPath());
        }
        adapter.notifyDataSetChanged();
        // ViewPager 会把越界的位置收到 0..size-1 之内
        vp_preview.setCurrentItem(position, false);
        updateTitle();
    }

    private void updateTitle() {
        // The pager index is zero-based, so the third of ten photos reads "3/10"; an empty list
        // shows "0/0".
        setTitle(paths.isEmpty() ? "0/0" : (vp_preview.getCurrentItem() + 1) + "/" + paths.size());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
        }
    }
}
