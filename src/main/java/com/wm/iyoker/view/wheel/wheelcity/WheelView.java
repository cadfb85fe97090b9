/*
 * Draws the adapter's item texts as rows stacked around the vertical centre, with currentItem in
 * the middle and scrollOffset shifting every row during a drag. onTouchEvent turns finger movement
 * into offset. Each time the offset passes half a row, it trades one row height for a change of
 * currentItem through setCurrentItem, which notifies the listeners. On release the offset drops to
 * zero, so the wheel always rests on a whole item.
 */
package com.wm.iyoker.view.wheel.wheelcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wm.iyoker.view.wheel.wheelcity.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示 visibleItems 行，中间一行是当前项。上下拖动切换当前项，
 * 当前项每次改变（拖动或 setCurrentItem）都通知 OnWheelChangedListener。
 */
public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height is 2.4 times the 16sp text size; e.g. a 48 px text size gives a 115 px row.
     */
    private final int itemHeight;

    /** 拖动中的偏移 (px) */
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(sp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#1E88E5"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        itemHeight = (int) (sp * 2.4f);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // 新数据条数变少时，当前项落在最后一项
        int count = getItemsCount();
        if (currentItem >= count) {
            // An empty adapter gives 0, not -1.
            currentItem = Math.max(0, count - 1);
        }
        // Drops any half-finished drag offset so the new data draws aligned.
        scrollOffset = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 切换当前项；位置改变时通知监听 */
    public void setCurrentItem(int index) {
        // Setting the index that is already current sends no notification.
        if (index < 0 || index >= getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Iterating over a copy lets a listener add listeners during the callback without breaking
        // the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested height fits exactly visibleItems rows; resolveSize lets the parent's spec
        // limit or override it.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from intercepting, so vertical drags stay with the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // 向下拖过半行选上一项，向上拖过半行选下一项
                while (scrollOffset > itemHeight / 2f && currentItem > 0) {
                    // E.g. with 115 px rows, a drag of 70 px down passes 57.5, so the offset
                    // becomes -45 and the item above becomes current.
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // 到头后不再继续拖
                scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing discards the leftover offset instead of animating it, snapping to the
                // current row.
                scrollOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // 当前项上下的两条线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        // One extra row beyond each half is drawn so rows sliding in from the edges appear during
        // a drag; e.g. 5 visible items draw from current-3 to current+3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the text's vertical middle sits on the row centre.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(i);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
            textPaint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            canvas.drawText(text.toString(), centerX, y + baseline, textPaint);
        }
    }
}
