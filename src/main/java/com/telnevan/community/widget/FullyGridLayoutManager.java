/*
 * Passes all four constructor arguments to the teachercourse FullyGridLayoutManager of the same
 * name and adds no behaviour of its own.
 */
package com.telnevan.community.widget;

import android.content.Context;

/**
 * The same grid as {@link com.telnevan.teachercourse.adapter.FullyGridLayoutManager}.
 */
public class FullyGridLayoutManager extends com.telnevan.teachercourse.adapter.FullyGridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
