/*
 * Hosts one scrolling child plus a header TextView that it adds itself and lays out just above its
 * top edge. When the child sits at its top, a downward drag is taken over by onInterceptTouchEvent
 * and onTouchEvent. These translate child and header together through setOffset and start a
 * refresh when the finger is released past headerHeight. Pull-up loading is decided separately in
 * dispatchTouchEvent, which watches every gesture after the child has handled it. refreshing and
 * loading are shared by both paths and block each other until the caller clears them.
 */
package com.wm.iyoker.view.swipeRefreshAndLoad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wm.iyoker.R;

/**
 * 下拉刷新、上拉加载的容器。布局里只放一个子控件（列表，通常是 ListView）：
 * <pre>
 * &lt;com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout android:id="@+id/swipeRefreshLayout" ...&gt;
 *     &lt;ListView android:id="@+id/listView" ... /&gt;
 * &lt;/com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout&gt;
 * </pre>
 * - 列表在顶部时下拉超过提示条高度后松手：显示“正在刷新”，回调 onRefresh（Mode.BOTH / PULL_FROM_START）；
 * - 列表已到底部时向上拉一下（手指抬起时判断）：显示“正在加载”，回调 onLoad（Mode.BOTH / PULL_FROM_END）；
 * - 请求结束后由调用方 setRefreshing(false) / setLoading(false) 收起。
 * 子控件是 ListView 时，会在布局加载完成时给它加一个不可点击的 footer（“正在加载”），
 * 所以 ListView.getAdapter() 是 HeaderViewListAdapter，onItemClick 的 position 不受影响。
 */
public class SwipeRefreshAndLoadLayout extends ViewGroup {

    public enum Mode {
        BOTH, PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * 下拉距离折算成位移的比例
     */
    private static final float DRAG_RATE = 0.5f;

    private View target;            // 被包裹的列表
    private TextView header;        // 下拉时露出的提示条
    private TextView tv_footer;     // ListView 底部的“正在加载”
    private Mode mode = Mode.BOTH;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private boolean refreshing;
    private boolean loading;

    private int touchSlop;
    /**
     * Header height and the pull distance needed to refresh: 50dp in pixels.
     */
    private int headerHeight;
    /**
     * Height of the coloured strip drawn along the top while offset is positive.
     */
    private int barHeight;
    private float downY;            // 下拉手势的起点
    private float loadDownY;        // 上拉手势的起点
    /**
     * True once a downward drag past touchSlop belongs to this layout; it keeps
     * onInterceptTouchEvent intercepting and lets onTouchEvent move the list.
     */
    private boolean beingDragged;
    private float offset;           // 列表当前下移的距离
    private int[] colors;
    private Paint paint = new Paint();

    public SwipeRefreshAndLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshAndLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (50 * density);
        barHeight = (int) (3 * density);
        // The default strip has one colour, so it spans the full width until setColor supplies
        // four.
        colors = new int[]{getResources().getColor(R.color.blue)};

        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(getResources().getColor(R.color.text_gray));
        header.setText(R.string.srl_pull_to_refresh);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no child in the layout, target stays null, and measuring and layout then handle
        // only the header.
        if (getChildCount() > 0) {
            target = getChildAt(0);
        }
        // Added after the child, so it is drawn on top of it.
        addView(header);
        if (target instanceof ListView) {
            // 在 setAdapter 之前加上 footer（低版本系统不允许之后再加），平时隐藏内容，高度为 0
            LinearLayout footer = new LinearLayout(getContext());
            tv_footer = new TextView(getContext());
            tv_footer.setGravity(Gravity.CENTER);
            tv_footer.setTextColor(getResources().getColor(R.color.text_gray));
            tv_footer.setText(R.string.srl_loading);
            tv_footer.setVisibility(View.GONE);
            footer.addView(tv_footer, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
            ((ListView) target).addFooterView(footer, null, false);
        }
    }

    /**
     * 提示条颜色（四个颜色资源 id），下拉和刷新时画在顶部
     */
    public void setColor(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        colors = new int[]{getResources().getColor(colorRes1), getResources().getColor(colorRes2),
                getResources().getColor(colorRes3), getResources().getColor(colorRes4)};
        invalidate();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The generic bound makes the compiler require one object that implements both interfaces, so
     * both fields point at the same listener.
     */
    public <T extends OnRefreshListener & OnLoadListener> void setOnRefreshAndLoadListener(T listener) {
        this.refreshListener = listener;
        this.loadListener = listener;
    }

    /**
     * Only the load side is set; with no refresh listener canRefresh stays false and pull-down is
     * off.
     */
    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * 显示或收起“正在刷新”（不回调 onRefresh）
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            header.setText(R.string.srl_refreshing);
            // Keeps the list pushed down by exactly the header height, so the header stays fully
            // in view while refreshing.
            setOffset(headerHeight);
        } else {
            setOffset(0);
            header.setText(R.string.srl_pull_to_refresh);
        }
    }

    /**
     * 显示或收起“正在加载”（不回调 onLoad）
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (tv_footer != null) {
            tv_footer.setVisibility(loading ? View.VISIBLE : View.GONE);
            if (loading) {
                ListView listView = (ListView) target;
                // getCount includes the footer, so this scrolls to the footer and makes the newly
                // shown text visible.
                listView.setSelection(listView.getCount() - 1);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (target != null) {
            // The child gets exactly the inner size left after padding; the layout has no
            // wrap-content sizing of its own.
            target.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
        // 提示条在列表上方（界面外），下拉时随列表一起移进来
        header.layout(0, getPaddingTop() - headerHeight, width, getPaddingTop());
    }

    /**
     * Both views move by translation rather than layout, so pulling needs no relayout; offset is
     * also what dispatchDraw checks before drawing the strip.
     */
    private void setOffset(float offset) {
        this.offset = offset;
        if (target != null) {
            target.setTranslationY(offset);
        }
        header.setTranslationY(offset);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset > 0) {
            // 顶部的彩色条
            int width = getWidth();
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                // Integer arithmetic splits the width into equal parts; e.g. width 1080 with four
                // colours gives 0-270, 270-540, 540-810 and 810-1080.
                canvas.drawRect(width * i / colors.length, 0, width * (i + 1) / colors.length, barHeight, paint);
            }
        }
    }

    /**
     * Refresh and load exclude each other: either one running blocks both.
     */
    private boolean canRefresh() {
        return (mode == Mode.BOTH || mode == Mode.PULL_FROM_START) && refreshListener != null
                && !refreshing && !loading && isEnabled();
    }

    private boolean canLoad() {
        return (mode == Mode.BOTH || mode == Mode.PULL_FROM_END) && loadListener != null
                && !refreshing && !loading && isEnabled();
    }

    /**
     * 列表还能往上滚（没到顶）
     */
    private boolean canChildScrollUp() {
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            // A first item scrolled partly above the top padding also counts as not at the top.
            return list.getChildCount() > 0 && (list.getFirstVisiblePosition() > 0
                    || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return target != null && target.canScrollVertically(-1);
    }

    /**
     * 列表有数据且已显示到最后一项
     */
    private boolean isAtEnd() {
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            int dataCount = list.getCount();
            if (list instanceof ListView) {
                // Header and footer rows, including the loading footer, are taken out so that a
                // list holding only the footer does not count as being at its end.
                dataCount -= ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount();
            }
            int childCount = list.getChildCount();
            // Also requires the last position, footer included, to be visible, with the last
            // child's bottom inside the bottom padding.
            return dataCount > 0 && childCount > 0
                    && list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(childCount - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The child handles the event first, so the load check sees the list after it has scrolled
        // for this gesture; the child's result is returned unchanged.
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded for every gesture, even ones the child consumes, because this method
                // sees all events.
                loadDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 上拉：手指上移超过 touchSlop 且列表已到底
                if (loadDownY - ev.getY() >= touchSlop && canLoad() && isAtEnd()) {
                    // E.g. with touchSlop 24, a finger going down at y 900 and up at 870 moved 30
                    // up, which is enough to load when the list is at its end.
                    setLoading(true);
                    loadListener.onLoad();
                }
                break;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            beingDragged = false;
        }
        // When refreshing is not possible, the child keeps every event.
        if (!canRefresh()) {
            return false;
        }
        if (canChildScrollUp()) {
            // 列表还没到顶，从到顶那一刻重新计算下拉距离
            downY = ev.getY();
            return false;
        }
        // A move becomes a drag only once the finger is more than touchSlop below downY; an upward
        // move never intercepts.
        if (action == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            beingDragged = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            beingDragged = false;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                // Reached only when no child took the down event; claiming it lets the later moves
                // arrive here.
                return canRefresh();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    if (canRefresh() && !canChildScrollUp() && ev.getY() - downY > touchSlop) {
                        beingDragged = true;
                    } else {
                        // Moves that do not qualify are still consumed but leave the offset alone.
                        return true;
                    }
                }
                // Subtracting the slop makes the list start moving from zero; e.g. with slop 24, a
                // finger 224 px below downY gives (224 - 24) * 0.5 = 100, and the result is capped
                // at twice headerHeight.
                float pull = (ev.getY() - downY - touchSlop) * DRAG_RATE;
                setOffset(Math.max(0, Math.min(pull, headerHeight * 2)));
                header.setText(offset >= headerHeight ? R.string.srl_release_to_refresh : R.string.srl_pull_to_refresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A cancel always springs back, even past the threshold; only a real release
                    // starts a refresh.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= headerHeight) {
                        setRefreshing(true);
                        // setRefreshing runs first, so the listener already sees the refreshing
                        // state and may clear it at once.
                        refreshListener.onRefresh();
                    } else {
                        setOffset(0);
                        header.setText(R.string.srl_pull_to_refresh);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * ListView 开始滚动时会要求父控件不再拦截触摸；这里不理会，以便列表滚到顶后继续下拉能触发刷新
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
