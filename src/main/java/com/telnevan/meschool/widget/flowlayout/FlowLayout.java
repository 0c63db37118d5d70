package com.telnevan.meschool.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The base library's flow layout under the name this module uses.
 */
public class FlowLayout extends com.pelrolio.library.widgets.flowlayout.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
