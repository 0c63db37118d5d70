package com.telnevan.actionorderform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Box around the list of an order's codes; the list in it grows and shrinks as the screen expands it.
 */
public class ExpandView extends LinearLayout {

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
