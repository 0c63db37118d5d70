/*
 * Edit text that treats a finger lifted over its right compound drawable as a click on that icon.
 * When a right drawable exists, onLayout recomputes the hit rectangle from the drawable's bounds.
 * onTouchEvent checks each up event's position against that rectangle before the normal text
 * handling runs.
 */
package com.telnevan.identity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RightIconEditText extends AppCompatEditText {
    private Rect rightDrawableRect;

    public RightIconEditText(Context context) {
        super(context);
        init(context);
    }

    public RightIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Index 2 of getCompoundDrawables is the right-hand drawable; for example, a 200 px wide
        // view with a 24 px drawable and 16 px right padding gets a hit area from x = 160 to x =
        // 184.
        if (getCompoundDrawables()[2] != null) {
            Rect bounds = getCompoundDrawables()[2].getBounds();
            // The hit area is the drawable's width just inside the right padding, spanning the
            // full height of the view, in the view's own coordinates (as the touch events give them).
            rightDrawableRect = new Rect(right - left - (bounds.right - bounds.left) - getPaddingRight()
                                        , 0,
                                        right - left - getPaddingRight(),
                                        bottom - top);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (rightDrawableRect != null && rightDrawableRect.contains((int) event.getX(), (int) event.getY())) {
                if (onRightIconClick != null) {
                    onRightIconClick.onRightIconClick();
                }
                // Returning false without calling super keeps this up event from the text field's
                // own handling, whether or not a callback is set.
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnRightIconClick {
        void onRightIconClick();
    }

    private OnRightIconClick onRightIconClick;

    public void setOnRightIconClick(OnRightIconClick onRightIconClick) {
        this.onRightIconClick = onRightIconClick;
    }
}
