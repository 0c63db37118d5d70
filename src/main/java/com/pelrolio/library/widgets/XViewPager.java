/*
 * Blocks a ViewPager's touch handling while enableScroll is false, so the user cannot drag between
 * pages.
 */
package com.pelrolio.library.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off, so that only setCurrentItem changes the page.
 */
public class XViewPager extends ViewPager {

    private boolean enableScroll = true;

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the pager neither intercepts nor consumes touches, and && skips the super
        // call so its drag handling never sees the event.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }
}
