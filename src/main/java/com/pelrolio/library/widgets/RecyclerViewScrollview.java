package com.pelrolio.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView for pages that hold lists and sideways swiping views: a mostly sideways drag is
 * left to the child under the finger. Reports its scroll position to an OnScrollListener.
 */
public class RecyclerViewScrollview extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private float downX;
    private float downY;
    private OnScrollListener onScrollListener;

    public RecyclerViewScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getRawX() - downX);
                float dy = Math.abs(e.getRawY() - downY);
                if (dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
