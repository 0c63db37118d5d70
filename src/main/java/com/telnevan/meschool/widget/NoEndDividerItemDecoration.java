package com.telnevan.meschool.widget;

import android.content.Context;

/**
 * The base library's divider without one after the last item, under the name this module uses.
 */
public class NoEndDividerItemDecoration extends com.pelrolio.library.widgets.NoEndDividerItemDecoration {

    public NoEndDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
