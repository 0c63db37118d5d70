// Stand-in for the SmartRefreshLayout 1.x library: only the members this project calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Wraps its content: pulled down at the top of the content (or told to by {@link #autoRefresh()}) it shows its
 * header and calls the refresh listener; pulled up at the end it shows its footer and calls the load-more
 * listener. Each stays open until the finish call. A {@link ClassicsHeader} or {@link ClassicsFooter} child
 * from the layout file is used as it is, else one is added.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * Every move in this layout is done at once by setting the translation directly; the library
     * animates the header, footer and content into place, including the opening on autoRefresh and
     * the closing after each finish call.
     */
    private final int touchSlop;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private float headerMaxDragRate = 2.5f;
    private float headerTriggerRate = 1f;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private boolean dragging;
    private boolean draggingDown;
    /** How far the content is pulled by the finger: down when positive, up when negative. */
    private int dragOffset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        ((LayoutParams) header.getLayoutParams()).gravity = Gravity.TOP;
        ((LayoutParams) footer.getLayoutParams()).gravity = Gravity.BOTTOM;
        header.setText("下拉可以刷新");
        footer.setText("上拉加载更多");
        moveTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(refreshing ? header.getHeight() : loading ? -footer.getHeight() : dragOffset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** How far the header can be pulled, in header heights. */
    public void setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
    }

    /** How far the header must be pulled to refresh on release, in header heights. */
    public void setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
    }

    /** Opens the header and calls the refresh listener, unless a refresh or load is running. */
    public void autoRefresh() {
        if (enableRefresh && !refreshing && !loading) {
            startRefresh();
        }
    }

    public void finishRefresh() {
        // The header closes at once and goes back to its pull text; the library's classic header
        // first shows a finished text for a moment and then animates closed.
        if (refreshing) {
            refreshing = false;
            header.setText("下拉可以刷新");
            moveTo(0);
        }
    }

    public void finishRefresh(int delayed) {
        postDelayed(() -> finishRefresh(), delayed);
    }

    public void finishLoadmore() {
        // The footer closes at once too, where the library's classic footer first shows a finished
        // text for a moment before it animates away.
        if (loading) {
            loading = false;
            footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            moveTo(0);
        }
    }

    /** Ends the load and stops offering more until {@link #resetNoMoreData()}. */
    public void finishLoadmoreWithNoMoreData() {
        noMoreData = true;
        finishLoadmore();
        footer.setText("没有更多数据了");
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
        footer.setText("上拉加载更多");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = canDrag(dy);
                }
                if (dragging) {
                    drag(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private boolean canDrag(float dy) {
        if (refreshing || loading) {
            return false;
        }
        if (dy > touchSlop) {
            draggingDown = true;
            return enableRefresh && refreshListener != null && !canScroll(this, -1);
        }
        if (dy < -touchSlop) {
            draggingDown = false;
            return enableLoadmore && loadmoreListener != null && !canScroll(this, 1);
        }
        return false;
    }

    private boolean canScroll(View view, int direction) {
        if (view != this && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child != header && child != footer && child.getVisibility() == VISIBLE
                        && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void drag(float dy) {
        if (draggingDown) {
            dragOffset = (int) Math.max(0, Math.min(dy, header.getHeight() * headerMaxDragRate));
            header.setText(dragOffset >= header.getHeight() * headerTriggerRate ? "释放立即刷新" : "下拉可以刷新");
        } else {
            dragOffset = (int) Math.min(0, Math.max(dy, -footer.getHeight()));
            if (!noMoreData) {
                footer.setText(-dragOffset >= footer.getHeight() ? "释放立即加载" : "上拉加载更多");
            }
        }
        moveTo(dragOffset);
    }

    private void release() {
        int offset = dragOffset;
        dragOffset = 0;
        if (offset > 0 && offset >= header.getHeight() * headerTriggerRate) {
            startRefresh();
        } else if (offset < 0 && -offset >= footer.getHeight() && !noMoreData) {
            loading = true;
            footer.setText("正在加载...");
            moveTo(-footer.getHeight());
            loadmoreListener.onLoadmore(this);
        } else {
            header.setText("下拉可以刷新");
            footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            moveTo(0);
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        moveTo(header.getHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Shifts the content by offset, showing the header above it (offset > 0) or the footer below (offset < 0). */
    private void moveTo(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                child.setTranslationY(offset);
            }
        }
        header.setTranslationY(offset - header.getHeight());
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(footer.getHeight() + offset);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
