/*
 * Grid that measures to the full height of all its rows instead of the height its parent offers.
 */
package com.wm.iyoker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部行的 GridView，可以放在 ScrollView / ListView 里面。
 */
public class ExtraGridView extends GridView {

    public ExtraGridView(Context context) {
        super(context);
    }

    public ExtraGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，量出所有行的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted by two because a MeasureSpec keeps its mode in the top two bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
