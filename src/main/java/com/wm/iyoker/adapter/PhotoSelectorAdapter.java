/*
 * Supplies the PhotoItem cells of a three-column photo picker grid from PhotoModel entries. It
 * sizes square cells from the screen width, reflects each model's checked state, and forwards
 * check changes and clicks, with the cell position, to the two listeners passed in.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.wm.iyoker.bean.PhotoModel;
import com.wm.iyoker.tools.Tools;
import com.wm.iyoker.tools.pic.PhotoItem;

import java.util.ArrayList;

public class PhotoSelectorAdapter extends MBaseAdapter<PhotoModel> {
    private AbsListView.LayoutParams itemLayoutParams;
    private int itemWidth;
    private int horizentalNum = 3;
    private PhotoItem.onPhotoItemCheckedListener listener;
    private PhotoItem.OnPicItemClickListener mCallback;

    /**
     * Private, so callers must use the constructor that also sets the cell size and listeners.
     */
    private PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> models) {
        super(context, models);
    }

    public PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> list, int screenWidth,
                                PhotoItem.onPhotoItemCheckedListener listener, PhotoItem.OnPicItemClickListener mcallback) {
        this(context, list);
        setItemWidth(screenWidth);
        this.listener = listener;
        this.mCallback = mcallback;
    }

    public void setItemWidth(int widthp) {
        // Subtracts two 2 dp gaps between three columns and divides the rest by three; for
        // example, 1080 px with 2 dp as 6 px gives (1080 - 12) / 3 = 356 px.
        this.itemWidth = (widthp - Tools.DPtoPX(context, 2) * (horizentalNum - 1)) / horizentalNum;
        this.itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItem pItem = null;
        // A recycled view is reused only if it is a PhotoItem; new cells take the LayoutParams
        // from the last setItemWidth call.
        if (convertView == null || !(convertView instanceof PhotoItem)) {
            pItem = new PhotoItem(context, listener);
            pItem.setLayoutParams(itemLayoutParams);
            convertView = pItem;
        } else {
            pItem = (PhotoItem) convertView;
        }
        pItem.setImageDrawable(models.get(position));
        // Selection is set on every bind from the model, so a reused cell never keeps the previous
        // photo's checked state.
        pItem.setSelected(models.get(position).isChecked());
        pItem.setOnClickListener(mCallback, position);
        return convertView;
    }

}
