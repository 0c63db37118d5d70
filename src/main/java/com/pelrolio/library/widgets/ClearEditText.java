/*
 * The clear icon sits in the right compound drawable slot. Focus changes and text changes both
 * decide whether it shows. Lifting a touch over that slot empties the text, and the empty text
 * then hides the icon through onTextChanged. Every show or hide is also passed to the
 * CancleListener when one is set.
 */
package com.pelrolio.library.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrolio.library.R;

/**
 * An input field with a clear icon at its right end while it has focus and text; tapping the icon
 * empties it. The CancleListener hears when the icon shows or hides.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    public interface CancleListener {
        void visCancle(boolean isVisible);
    }

    /**
     * Holds either the right drawable from the layout or the library's default icon, and is kept
     * while hidden.
     */
    private Drawable mClearDrawable;
    /**
     * Mirrors the last focus change, so onTextChanged toggles the icon only while the field is
     * focused.
     */
    private boolean hasFocus;
    private CancleListener listener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.pelrolio_clear_icon);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set before it is
        // shown.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Hidden at first; the listener is still null here, so no callback runs.
        setClearIconVisible(false);
        // This view is its own focus listener; another setOnFocusChangeListener call would replace
        // it and stop the focus-driven toggling.
        setOnFocusChangeListener(this);
    }

    public void setListener(CancleListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // A hit lies between the left edge of the drawable area and the right padding. For
            // example, with width 600, padding 20 and an icon plus drawable padding of 48, x must
            // fall between 532 and 580.
            boolean touched = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touched) {
                setText("");
            }
        }
        // The event still goes to the EditText, so cursor placement and focus keep working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (hasFocus) {
            setClearIconVisible(text.length() > 0);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
        if (listener != null) {
            listener.visCancle(visible);
        }
    }
}
