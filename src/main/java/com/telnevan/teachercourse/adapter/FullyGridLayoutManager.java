package com.telnevan.teachercourse.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that measures all its rows (the auto-measure of a wrap_content RecyclerView), so the
 * picture grid inside a scrolling page takes its full height.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
