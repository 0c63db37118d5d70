package com.telnevan.identity.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An even margin (in pixels) between the items of a list and before the first and after the last:
 * above and below in a vertical list, left and right in a horizontal one.
 */
public class TopAndBootomMarginItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int margin;

    public TopAndBootomMarginItemDecoration(Context context, int orientation, int margin) {
        this.orientation = orientation;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int end = parent.getChildAdapterPosition(view) == state.getItemCount() - 1 ? margin : 0;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(margin, 0, end, 0);
        } else {
            outRect.set(0, margin, 0, end);
        }
    }
}
