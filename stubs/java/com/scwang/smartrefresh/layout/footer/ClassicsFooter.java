// Stand-in for the SmartRefreshLayout 1.x library: only the members this project calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer below the content of a SmartRefreshLayout: a line of text telling the load-more state.
 */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
    }
}
