/*
 * One cell of a photo grid. An adapter binds a PhotoModel with setImageDrawable, shows its state
 * with setSelected without firing callbacks, and passes the cell position with setOnClickListener.
 * When the user toggles the checkbox, the change is written back to the PhotoModel and reported to
 * the checked listener. Taps on the image report the position to the click listener.
 */
package com.wm.iyoker.tools.pic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.bean.PhotoModel;

/**
 * 选图网格中的一格：缩略图 + 右上角勾选框。
 * 点图片回调 OnPicItemClickListener，勾选变化回调 onPhotoItemCheckedListener。
 */
public class PhotoItem extends FrameLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private ImageView iv_photo;
    private CheckBox cb_photo;
    private onPhotoItemCheckedListener listener;
    private OnPicItemClickListener clickListener;
    private PhotoModel photo;
    private int position;
    /**
     * 绑定数据时设置勾选状态，不当作用户操作
     */
    private boolean isBinding;

    public PhotoItem(Context context, onPhotoItemCheckedListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_photoitem, this, true);
        this.listener = listener;
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        cb_photo = (CheckBox) findViewById(R.id.cb_photo);
        cb_photo.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes made by setSelected and changes that happen before any photo is bound,
        // so the model and the listener only see user toggles.
        if (isBinding || photo == null) {
            return;
        }
        // The model is updated first, so the listener already finds the new state on it.
        photo.setChecked(isChecked);
        listener.onCheckedChanged(photo, cb_photo, isChecked);
    }

    /**
     * 显示这张照片的缩略图
     */
    public void setImageDrawable(PhotoModel photo) {
        this.photo = photo;
        ImageLoader.getInstance().displayImage("file://" + photo.getOriginalPath(), iv_photo);
    }

    /**
     * 设置勾选框的状态（不触发监听）
     */
    @Override
    public void setSelected(boolean selected) {
        // The flag is needed because setChecked calls onCheckedChanged synchronously.
        isBinding = true;
        cb_photo.setChecked(selected);
        isBinding = false;
    }

    /**
     * 点图片时回调 clickListener.onPicItemClick(position)
     */
    public void setOnClickListener(OnPicItemClickListener l, int position) {
        this.clickListener = l;
        // The position is stored each time the cell is bound; a reused cell that is not rebound
        // keeps reporting its old index.
        this.position = position;
        // Only the image listens for taps; a tap on the checkbox toggles the selection instead.
        iv_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onPicItemClick(position);
        }
    }

    /**
     * 图片点击
     */
    public interface OnPicItemClickListener {
        void onPicItemClick(int index);
    }

    /**
     * 勾选状态变化
     */
    public interface onPhotoItemCheckedListener {
        void onCheckedChanged(PhotoModel photoModel, CheckBox checkBox, boolean isChecked);
    }
}
