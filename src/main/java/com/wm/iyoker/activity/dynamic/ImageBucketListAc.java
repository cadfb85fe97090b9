/*
 * Lets the user pick photos from the device for a post. PhotoSelectorDomain loads the recent
 * photos and the album list, then hands them back through the two listener interfaces, which fill
 * the grid and the album panel. Checks in the grid build the selected list, capped together with
 * PublishImgAndTextAc.select_pic_count at nine. Confirming returns that list as "photos" with
 * RESULT_OK, or RESULT_CANCELED when nothing is picked. The album panel slides up and down, and
 * picking an album reloads the grid.
 */
package com.wm.iyoker.activity.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.AlbumAdapter;
import com.wm.iyoker.adapter.PhotoSelectorAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.AlbumModel;
import com.wm.iyoker.bean.PhotoModel;
import com.wm.iyoker.tools.AnimationUtil;
import com.wm.iyoker.tools.Constant;
import com.wm.iyoker.tools.pic.PhotoItem;
import com.wm.iyoker.tools.pic.PhotoSelectorDomain;

import java.util.ArrayList;
import java.util.List;

@SetContentView(R.layout.ac_pic_photoselector)
public class ImageBucketListAc extends BaseActivity implements AdapterView.OnItemClickListener, PhotoItem.OnPicItemClickListener, PhotoItem.onPhotoItemCheckedListener {
    private static final int MAX_IMAGE = 9;

    @FindView
    GridView gridview;
    @FindView
    ListView listView;
    @FindView
    RelativeLayout layoutAlbum;
    @FindView
    TextView tv_preview;
    @FindView
    TextView tv_album;


    private PhotoSelectorAdapter photoAdapter;
    private AlbumAdapter albumAdapter;

    private ArrayList<PhotoModel> selected;

    private PhotoSelectorDomain photoSelectorDomain;

    /**
     * Set from resources in init. onItemClick and onPicItemClick compare album names against it to
     * tell the recent-photos entry apart from real albums.
     */
    public static String RECENT_PHOTO = null;

    /*
     * 获取相册
     */
    private OnLocalAlbumListener albumListener = new OnLocalAlbumListener() {

        @Override
        public void onAlbumLoaded(List<AlbumModel> albums) {
            albumAdapter.update(albums);
        }
    };

    /*
     * 获取图片
     */
    private OnLocalRecentListener recentListener = new OnLocalRecentListener() {

        @Override
        public void onPhotoLoaded(List<PhotoModel> photos) {
            // Loaded photos that are already selected are marked checked again, matched by
            // contains (equals). This keeps check marks when the user switches albums.
            for (PhotoModel p : photos) {
                if (selected.contains(p)) {
                    p.setChecked(true);
                }
            }
            photoAdapter.update(photos);
            gridview.smoothScrollToPosition(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.select_pic));
        // The confirm label first shows the count already chosen on the publishing screen. After
        // any check change it shows only this screen's selection.
        setRightTextView("确定(" + PublishImgAndTextAc.select_pic_count + ")");
        init();
    }

    @Override
    protected void init() {
        super.init();
        RECENT_PHOTO = getResources().getString(R.string.recent_photos);
        photoSelectorDomain = new PhotoSelectorDomain(getApplicationContext());
        selected = new ArrayList<>();

        // This activity is passed as both the item-click listener and the check listener of the
        // grid adapter.
        photoAdapter = new PhotoSelectorAdapter(this, new ArrayList<PhotoModel>(), Constant.SCREEN_WIDHT, this, this);
        gridview.setAdapter(photoAdapter);

        albumAdapter = new AlbumAdapter(this, new ArrayList<AlbumModel>());
        listView.setAdapter(albumAdapter);
        listView.setOnItemClickListener(this);

        // selected is created before getRecent, so the recent callback always has a list to check
        // against.
        photoSelectorDomain.getRecent(recentListener);
        photoSelectorDomain.updateAlbum(albumListener);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_preview:
                priview();
                break;
            case R.id.rl_album:
                album();
                break;
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.tv_right:
                // Empty selection cancels. Otherwise the selected list goes back in the launching
                // intent under "photos".
                if (selected.isEmpty())
                    setResult(RESULT_CANCELED);
                else {
                    Intent data = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photos", selected);
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);
                }
                finishAc();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AlbumModel current = (AlbumModel) adapterView.getItemAtPosition(i);

        // Only the tapped album stays checked and every other album is unchecked, so the list
        // shows a single current album.
        for (int index = 0; index < adapterView.getCount(); index++) {
            AlbumModel items = (AlbumModel) adapterView.getItemAtPosition(index);
            if (index == i) {
                items.setCheck(true);
            } else {
                items.setCheck(false);
            }
        }

        albumAdapter.notifyDataSetChanged();
        hideAlbum();
        tv_album.setText(current.getName());

        // The recent-photos entry reloads recent photos, and any other name loads that album. Both
        // fill the grid through recentListener.
        if (current.getName().equals(RECENT_PHOTO)) {
            photoSelectorDomain.getRecent(recentListener);
        } else {
            photoSelectorDomain.getAlbum(current.getName(), recentListener);
        }
    }

    @Override
    public void onCheckedChanged(PhotoModel photoModel, final CheckBox checkBox, boolean isChecked) {
        if (isChecked) {
            if (!selected.contains(photoModel)) {
                // The limit counts photos chosen earlier plus this selection. With 7 chosen
                // earlier, the first 2 picks give 7+0 and 7+1, both under 9, and are added. A
                // third pick gives 7+2 = 9, is refused and is unchecked again.
                if (selected.size() + PublishImgAndTextAc.select_pic_count < MAX_IMAGE) {
                    selected.add(photoModel);
                    tv_preview.setEnabled(true);
                } else {
                    // The uncheck is posted to run after a 1ms delay instead of being done inside
                    // this check-change callback.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkBox.setChecked(false);
                        }
                    }, 1);
                    showToast("最多只能选9张照片！");
                }
            }
        } else {
            selected.remove(photoModel);
        }

        ((TextView) findViewById(R.id.tv_right)).setText("确定(" + selected.size() + ")");
        if (selected.isEmpty()) {
            tv_preview.setEnabled(false);
            tv_preview.setText(getString(R.string.preview));
        } else {
            tv_preview.setEnabled(true);
        }
    }

    @Override
    public void onPicItemClick(int index) {
        Bundle bundle = new Bundle();
        // The clicked index and the current album name go to the preview screen.
        if (tv_album.getText().toString().equals(RECENT_PHOTO)) {
            bundle.putInt("position", index);
        } else {
            bundle.putInt("position", index);
        }
        bundle.putString("album", tv_album.getText().toString());
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        startAc(intent);
    }

    /**
     * Preview shows only the photos in the current selection.
     */
    private void priview() {
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", selected);
        intent.putExtras(bundle);
        startAc(intent);
    }

    /*
     * 显示或隐藏相册列表
     */
    private void album() {
        // Toggles the album panel by its visibility: GONE slides it up, and anything else slides
        // it down.
        if (layoutAlbum.getVisibility() == View.GONE) {
            popAlbum();
        } else {
            hideAlbum();
        }
    }

    private void popAlbum() {
        layoutAlbum.setVisibility(View.VISIBLE);

        AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.translate_up_current);
        animationUtil.setLinearInterpolator();

        animationUtil.startAnimation(layoutAlbum);
    }

    private void hideAlbum() {

        AnimationUtil animationUtil = new AnimationUtil(getApplicationContext(), R.anim.translate_down);
        animationUtil.setLinearInterpolator();
        animationUtil.startAnimation(layoutAlbum);

        layoutAlbum.setVisibility(View.GONE);
    }

    public interface OnLocalAlbumListener {
        public void onAlbumLoaded(List<AlbumModel> albums);
    }

    public interface OnLocalRecentListener {
        public void onPhotoLoaded(List<PhotoModel> photos);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album panel. Only a second press leaves the screen.
        if (layoutAlbum.getVisibility() == View.VISIBLE) {
            hideAlbum();
        } else {
            super.onBackPressed();
        }
    }
}
