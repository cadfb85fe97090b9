/*
 * Base for list adapters backed by an ArrayList: it provides count, item and id from models, and
 * subclasses only bind rows. The list passed to the constructor is shared with the caller, while
 * update switches to a private copy.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以一个 ArrayList 为数据的适配器基类，子类只需实现 getView
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Subclasses read and, as in GoodAtAdapter, may change this list directly.
     */
    protected ArrayList<T> models;

    public MBaseAdapter(Context context, ArrayList<T> models) {
        this.context = context;
        // Kept by reference, so changes the caller makes to this list show after
        // notifyDataSetChanged.
        this.models = models;
    }

    /**
     * 换成新的数据并刷新
     */
    public void update(List<T> models) {
        // Copies the given list, so after update later changes to the caller's list no longer
        // reach the adapter; passing null throws.
        this.models = new ArrayList<T>(models);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public T getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across data changes; callers such
        // as context menus get back a list index.
        return position;
    }
}
