package com.telnevan.qrim.widget;

import android.content.Context;

/**
 * The base library's divider without one after the last item, under the name this module uses.
 */
public class NotShowLastIndexItemDecoration extends com.pelrolio.library.widgets.NoEndDividerItemDecoration {

    public NotShowLastIndexItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
