/*
 * ExtraGridView for display only: every constructor turns off focus and clicks, and touches are
 * refused so they fall through to the enclosing view.
 */
package com.wm.iyoker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只用来展示的 ExtraGridView：不获取焦点、不处理触摸，点击交给外层的行（例如 ll_good_at_field）。
 */
public class NOFoucseExtraGridView extends ExtraGridView {

    public NOFoucseExtraGridView(Context context) {
        super(context);
        init();
    }

    public NOFoucseExtraGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NOFoucseExtraGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(false);
    }

    /**
     * Returning false for the down event means the rest of the gesture goes to the parent instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不消费，事件回到父控件
        return false;
    }
}
