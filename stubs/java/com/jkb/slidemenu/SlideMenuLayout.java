// Stand-in for the com.jkb slidemenu library: only the members this project calls.
package com.jkb.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout with a left slide menu: its first child is the menu, its second the content. Opening the menu
 * slides the content right by the menu's width; a touch on the content closes it again.
 */
public class SlideMenuLayout extends FrameLayout {

    private boolean allowTogging = true;
    private boolean leftOpen;

    public SlideMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When false the menu cannot be opened. */
    public void setAllowTogging(boolean allowTogging) {
        this.allowTogging = allowTogging;
    }

    public void toggleLeftSlide() {
        if (leftOpen) {
            closeLeftSlide();
        } else if (allowTogging) {
            leftOpen = true;
            place();
        }
    }

    public void closeLeftSlide() {
        leftOpen = false;
        place();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return leftOpen && getChildCount() > 1 && ev.getX() >= getChildAt(1).getX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (leftOpen && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            closeLeftSlide();
        }
        return leftOpen || super.onTouchEvent(ev);
    }

    private void place() {
        if (getChildCount() < 2) {
            return;
        }
        View menu = getChildAt(0);
        View content = getChildAt(1);
        menu.setTranslationX(leftOpen ? 0 : -menu.getWidth());
        menu.setVisibility(leftOpen ? VISIBLE : INVISIBLE);
        content.setTranslationX(leftOpen ? menu.getWidth() : 0);
    }
}
